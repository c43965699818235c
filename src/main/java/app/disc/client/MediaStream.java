package app.disc.client;

/**
 * The media stream a BD Touch session is handed (BdTouchFacade.setEventSink); nothing calls
 * through it.
 */
public interface MediaStream {
}
