package app.refresh;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

/**
 * The class the player loads. Each lifecycle call is handed to an XletApp made with this xlet.
 */
public final class DiscXlet implements Xlet {
   /**
    * Created together with the xlet, so it exists before initXlet hands it the context.
    */
   private final XletApp app = new XletApp(this);

   public final void initXlet(XletContext context) throws XletStateChangeException {
      app.initXlet(context);
   }

   public final void startXlet() throws XletStateChangeException {
      app.startApp();
   }

   public final void pauseXlet() {
      // pauseApp is static, so this call does not go through this xlet's app.
      XletApp.pauseApp();
   }

   public final void destroyXlet(boolean unconditional) throws XletStateChangeException {
      // The unconditional flag is not passed on.
      app.destroyXlet();
   }
}
