// Stand-in for the Blu-ray player's platform: the player of the disc's playlists, what
// javax.media.Manager.createPlayer gives, with the controls the disc uses.
package standin;

import java.awt.Component;
import java.util.Vector;

import javax.media.Control;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopEvent;
import javax.media.Time;
import javax.media.TimeBase;

import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;

/**
 * Plays playlists plainly: a playlist has a mark every standin.interval ms (default 1000),
 * standin.marks of them (default 20); the mark playing starts from is reached at once, and the
 * playlist ends one interval after its last mark. Rate 0 pauses the marks; other rates are only
 * kept. Each event goes to the listeners on the player's own thread, in the order posted, and is
 * printed to standard output just before, as "player: playlist N WHAT", where N is the playlist
 * as the disc numbers it (the BD playlist number less 1000).
 */
public final class PlaylistPlayer implements Player, Runnable {
    /** The player started last: its mark is the chapter in PSR 5. */
    private static volatile PlaylistPlayer playing;

    private final int interval = Integer.getInteger("standin.interval", 1000).intValue();
    private final int marks = Integer.getInteger("standin.marks", 20).intValue();
    private final Vector controllerListeners = new Vector();
    private final Vector playbackListeners = new Vector();
    /** Posted and not yet delivered: for each, the line to print and the event (null: none). */
    private final Vector queue = new Vector();
    private final PlaybackControl playback = new Playback();
    private final Control[] controls = { playback, new PlayListChange(), new PrimaryAudio(), new Subtitling() };

    private int playList;
    private int mark;
    private boolean started = false;
    private float rate = 1.0F;
    /** When the next mark (or the end) comes, while started at a rate other than 0. */
    private long due;
    /** How long to the next mark, while the rate is 0. */
    private long left;
    private int audioStream = 1;
    private int subtitleStream = 1;
    private boolean subtitling = false;
    private boolean pipSubtitles = false;

    public PlaylistPlayer(BDLocator locator) {
        select(locator);
        Thread thread = new Thread(this, "standin player");
        // The player's thread does not keep the program running.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The chapter of the playlist playing: its mark + 1 (PSR 5).
     */
    public static int chapter() {
        PlaylistPlayer player = playing;
        return player == null ? 0 : player.mark + 1;
    }

    private void post(String what, Object event) {
        queue.addElement(new Object[] { "player: playlist " + (playList - 1000) + " " + what, event });
        notifyAll();
    }

    private synchronized void select(BDLocator locator) {
        playList = locator.getPlayListId();
        mark = Math.max(locator.getMarkId(), 0);
        post("select", null);
        if (started) {
            reach();
        }
    }

    /**
     * The current mark is reached now; the next one comes an interval later.
     */
    private void reach() {
        post("mark " + mark, new PlaybackMarkEvent(playback, mark));
        due = System.currentTimeMillis() + interval;
        left = interval;
    }

    private synchronized void skipTo(int to) {
        if (to < 0 || to >= marks) {
            throw new IllegalArgumentException("no mark " + to);
        }
        mark = to;
        if (started) {
            reach();
        }
    }

    /**
     * Runs when the time of the next mark has come: the next mark, or after the last the end.
     */
    private void advance() {
        if (mark + 1 < marks) {
            mark++;
            reach();
        } else {
            started = false;
            // A later start plays the playlist again from its beginning.
            mark = 0;
            post("end", new EndOfMediaEvent(this, Started, Prefetched, Prefetched, getMediaTime()));
        }
    }

    /**
     * The player's thread: delivers what was posted, and reaches the marks when their time comes.
     */
    public void run() {
        while (true) {
            Object[] entry;
            synchronized (this) {
                while (queue.isEmpty()) {
                    long wait = 0;
                    if (started && rate != 0) {
                        wait = due - System.currentTimeMillis();
                        if (wait <= 0) {
                            advance();
                            continue;
                        }
                    }
                    try {
                        wait(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                entry = (Object[]) queue.remove(0);
            }
            System.out.println(entry[0]);
            deliver(entry[1]);
        }
    }

    /**
     * Outside the player's lock, so listeners may call the player back. As a player's event
     * thread does, it carries on when a listener throws.
     */
    private void deliver(Object event) {
        try {
            if (event instanceof PlaybackMarkEvent) {
                Object[] to = playbackListeners.toArray();
                for (int i = 0; i < to.length; i++) {
                    ((PlaybackListener) to[i]).markReached((PlaybackMarkEvent) event);
                }
            } else if (event != null) {
                Object[] to = controllerListeners.toArray();
                for (int i = 0; i < to.length; i++) {
                    ((ControllerListener) to[i]).controllerUpdate((ControllerEvent) event);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        playing = this;
        post("start", new StartEvent(this, Prefetched, Started, Started, getMediaTime(), null));
        // As a player does, a playlist starts at normal speed, whatever the rate was before.
        setRate(1.0F);
        reach();
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        post("stop", new StopEvent(this, Started, Prefetched, Prefetched, getMediaTime()));
    }

    /**
     * Stops; the stand-in's player holds nothing else to release.
     */
    public void close() {
        // JMF's close also posts a ControllerClosedEvent; this one posts at most a StopEvent, and
        // the player's thread keeps running.
        stop();
    }

    public synchronized float setRate(float factor) {
        if (factor != rate) {
            long now = System.currentTimeMillis();
            if (rate == 0) {
                due = now + left;
            }
            if (factor == 0) {
                left = due - now;
            }
            rate = factor;
            post("rate " + factor, new RateChangeEvent(this, factor));
        }
        return rate;
    }

    public synchronized float getRate() {
        return rate;
    }

    /**
     * Started (600) while playing, otherwise Prefetched (500): the stand-in's player is ready at
     * once.
     */
    public synchronized int getState() {
        return started ? Started : Prefetched;
    }

    /**
     * Does nothing and posts nothing, where a JMF player posts a PrefetchCompleteEvent.
     */
    public void prefetch() {
    }

    public Control[] getControls() {
        return controls;
    }

    public void addControllerListener(ControllerListener listener) {
        controllerListeners.addElement(listener);
    }

    public void removeControllerListener(ControllerListener listener) {
        controllerListeners.removeElement(listener);
    }

    /**
     * Goes to the mark at that time.
     */
    public void setMediaTime(Time now) {
        // Rounds down to a whole mark, e.g. 2.5 s at 1000 ms gives mark 2, and posts no
        // MediaTimeSetEvent, as a JMF player would.
        skipTo((int) (now.getNanoseconds() / 1000000L / interval));
    }

    /**
     * The time of the mark reached last.
     */
    public Time getMediaTime() {
        // Unlike JMF, the time does not move between marks: mark 3 at 1000 ms reads 3 s until mark
        // 4 is reached.
        return new Time(mark * interval * 1000000L);
    }

    /**
     * The stand-in keeps no time base.
     */
    public TimeBase getTimeBase() {
        return null;
    }

    public Time getDuration() {
        return new Time(marks * interval * 1000000L);
    }

    /**
     * The video is not shown, so there is no component.
     */
    public Component getVisualComponent() {
        return null;
    }

    private final class Playback implements PlaybackControl {
        public void addPlaybackControlListener(PlaybackListener listener) {
            playbackListeners.addElement(listener);
        }

        public void skipToMark(int mark) {
            skipTo(mark);
        }

        /**
         * The mark type is ignored and every mark counts, where BD-J skips to the next mark of
         * that type.
         */
        public boolean skipToNextMark(int type) {
            synchronized (PlaylistPlayer.this) {
                if (mark + 1 >= marks) {
                    return false;
                }
                skipTo(mark + 1);
                return true;
            }
        }

        public boolean skipToPreviousMark(int type) {
            synchronized (PlaylistPlayer.this) {
                if (mark == 0) {
                    return false;
                }
                skipTo(mark - 1);
                return true;
            }
        }
    }

    private final class PlayListChange implements PlayListChangeControl {
        public void selectPlayList(BDLocator locator) {
            select(locator);
        }

        public BDLocator getCurrentPlayList() {
            synchronized (PlaylistPlayer.this) {
                try {
                    return new BDLocator(null, -1, playList, -1, mark, null);
                } catch (InvalidLocatorException e) {
                    return null;
                }
            }
        }
    }

    /**
     * Every stream is there: a selection is kept and printed ("audio S").
     */
    private final class PrimaryAudio implements PrimaryAudioControl {
        public int getCurrentStreamNumber() {
            return audioStream;
        }

        public void selectStreamNumber(int num) {
            synchronized (PlaylistPlayer.this) {
                audioStream = num;
                post("audio " + num, null);
            }
        }
    }

    /**
     * Every stream is there: a selection is kept and printed ("subtitles S"), and so is turning
     * subtitles on or off ("subtitles on", "subtitles off").
     */
    private final class Subtitling implements SubtitlingControl {
        public boolean isSubtitlingOn() {
            return subtitling;
        }

        public boolean setSubtitling(boolean new_value) {
            synchronized (PlaylistPlayer.this) {
                boolean old = subtitling;
                subtitling = new_value;
                post(new_value ? "subtitles on" : "subtitles off", null);
                return old;
            }
        }

        public void selectStreamNumber(int num) {
            synchronized (PlaylistPlayer.this) {
                subtitleStream = num;
                post("subtitles " + num, null);
            }
        }

        public int getCurrentStreamNumber() {
            return subtitleStream;
        }

        public boolean setPipSubtitleMode(boolean mode) {
            pipSubtitles = mode;
            return true;
        }

        public boolean isPipSubtitleMode() {
            return pipSubtitles;
        }
    }
}
