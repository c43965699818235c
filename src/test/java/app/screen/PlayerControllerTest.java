/*
 * Runs a PlayerController of its own, separate from the disc's menu. It is built on a hand-made
 * StageState table, and the player is set to a 100 ms interval and six marks. Standard output is
 * captured through Disc, and each test reads the "player: playlist ..." lines printed after a mark
 * it takes before acting. All tests share this controller and the printed buffer. They take a
 * fresh mark before acting, so lines left by an earlier test do not match.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.display.Display;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules PlayerController keeps on the stand-in player, with a table of its own: playlist 0
 * refuses pause, fast forward and rewind, playlist 1 allows them; at their end, 0 goes on to 1,
 * 1 and 2 to 2.
 */
public class PlayerControllerTest {
    private static PlayerController controller;
    /** Where the first play's lines start. */
    private static int firstPlay;

    @BeforeClass
    public static void firstPlay() throws Exception {
        // Set before startPlayList, the first call that plays anything.
        System.setProperty("standin.interval", "100");
        System.setProperty("standin.marks", "6");
        Disc.capture();
        Display.createScene();
        PlayerContext context = new PlayerContext();
        StageState table = new StageState(new InputHandler(context));
        // Read with the class comment, xCoords[i] is the playlist after i ends (0 to 1, 1 and 2 to
        // 2). yCoords holds eight entries per playlist, and only playlist 1's entries, 8 to 15,
        // are set.
        table.xCoords = new int[] {1, 2, 2};
        table.yCoords = new int[24];
        table.indices = new int[3];
        for (int i = 8; i < 16; i++) {
            table.yCoords[i] = 1;
        }
        controller = new PlayerController(1);
        controller.callback = context;
        controller.addItem(table);
        // chosen before there is a player: they can't be selected yet
        controller.setAudioStream(2);
        controller.setSubtitleStream(2);
        // Marked before the first start, so the first test can find the audio and subtitle lines
        // that the start prints.
        firstPlay = Disc.mark();
        controller.startPlayList(null);
        Disc.await(firstPlay, "player: playlist 0 mark 0");
    }

    /** Plays a playlist from a mark and waits until it is there. */
    private static int play(int playList, int mark) throws InterruptedException {
        // Marked before the call, so an identical line from an earlier play cannot satisfy the
        // wait.
        int from = Disc.mark();
        controller.playItem(playList, mark);
        return Disc.await(from, "player: playlist " + playList + " mark " + mark);
    }

    /** The rates printed since from, in order. */
    private static String rates(int from) {
        StringBuffer rates = new StringBuffer();
        // Each line containing " rate " contributes from that word on; for example, "player:
        // playlist 1 rate 4.0" adds " rate 4.0".
        String[] lines = Disc.printedSince(from).split("\n");
        for (int i = 0; i < lines.length; i++) {
            int at = lines[i].indexOf(" rate ");
            if (at >= 0) {
                rates.append(lines[i].substring(at));
            }
        }
        return rates.toString().trim();
    }

    @Test(timeout = 20000)
    public void streamsThatCouldNotBeSelectedAreAppliedAtTheNextStart() throws Exception {
        String printed = Disc.printedSince(firstPlay);
        assertTrue(printed, printed.indexOf("player: playlist 0 audio 2") > 0);
        assertTrue(printed, printed.indexOf("player: playlist 0 subtitles 2") > 0);
    }

    @Test(timeout = 20000)
    public void pauseFastForwardAndRewindFollowThePlaylistsTable() throws Exception {
        // Playlist 0 refuses all three, so no rate line follows.
        int from = play(0, 0);
        controller.pause();
        controller.increaseRate();
        controller.decreaseRate();
        assertEquals("", rates(from));
        from = play(1, 0);
        // Four presses go 4, 8, 16, 32; the fifth returns to 1.0. Then decrease gives -4.0, pause
        // 0.0, play 1.0 and increase 4.0.
        for (int i = 0; i < 5; i++) {
            controller.increaseRate();
        }
        controller.decreaseRate();
        controller.pause();
        controller.play();
        controller.increaseRate();
        // Waits for the last three lines so the whole sequence has been printed before it is
        // compared.
        int played = Disc.await(Disc.await(from, "player: playlist 1 rate 0.0"), "player: playlist 1 rate 1.0");
        Disc.await(played, "player: playlist 1 rate 4.0");
        assertEquals("rate 4.0 rate 8.0 rate 16.0 rate 32.0 rate 1.0 rate -4.0 rate 0.0 rate 1.0 rate 4.0", rates(from));
    }

    @Test(timeout = 20000)
    public void anotherPlaylistIsSelectedOnceThePlayerHasStopped() throws Exception {
        int from = play(0, 0);
        // Asked while playlist 0 plays; the order awaited below is stop, select, start, then mark
        // 3.
        controller.playItem(2, 3);
        from = Disc.await(from, "player: playlist 0 stop");
        from = Disc.await(from, "player: playlist 2 select");
        Disc.await(Disc.await(from, "player: playlist 2 start"), "player: playlist 2 mark 3");
        // PSR 5 holds the chapter, the mark plus one
        assertEquals(2.004, controller.getCurrentPosition(), 0.0);
    }

    @Test(timeout = 20000)
    public void aPlaylistPlayedBeforeThereIsAPlayerIsTheCurrentOneOnceItStarts() throws Exception {
        // A second controller sharing the callback and table, asked to play before any player of
        // its own exists.
        PlayerController first = new PlayerController(1);
        first.callback = controller.callback;
        first.addItem(controller.currentState);
        int from = Disc.mark();
        first.playItem(5, 0);
        Disc.await(Disc.await(from, "player: playlist 5 start"), "player: playlist 5 mark 0");
        assertEquals(5, first.getCurrentIndex());
    }

    @Test(timeout = 20000)
    public void theEndOfAPlaylistPlaysTheNextOneOfTheTable() throws Exception {
        // With six marks, mark 4 starts close to the end; the table then sends playlist 0 on to 1.
        int from = play(0, 4);
        from = Disc.await(from, "player: playlist 0 end");
        Disc.await(Disc.await(from, "player: playlist 1 start"), "player: playlist 1 mark 0");
    }
}
