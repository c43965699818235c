package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The playback keys as the remote sends them to the disc, through KeyInputHandler and
 * PlayerController, seen in what the stand-in player prints.
 */
public class PlaybackTest {

    @BeforeClass
    public static void start() throws Exception {
        // The disc is shared with MenuTest, so each test ends back on the menu loop.
        Disc.start();
    }

    /** Presses a key and waits for the line it makes the player print. */
    private static int press(int key, String line) throws InterruptedException {
        int from = Disc.mark();
        Disc.key(key);
        return Disc.await(from, "player: playlist 4 " + line);
    }

    /** The mark the player prints next after from. */
    private static int nextMark(int from) throws InterruptedException {
        int end = Disc.await(from, "player: playlist 4 mark ");
        String rest = Disc.printedSince(end);
        // The number runs from after "mark " to the end of its line: "mark 7\n" gives 7.
        return Integer.parseInt(rest.substring(0, rest.indexOf('\n')).trim());
    }

    @Test(timeout = 30000)
    public void everyKeyDuringTheFilmChangesThePlayback() throws Exception {
        int from = Disc.mark();
        Disc.key(10);
        Disc.await(from, "player: playlist 4 mark 0");
        // Fast forward, key 417, goes 4 then 8. Rewind, key 412, goes back through 4 and 1 to -4.
        // Fast forward from -4 gives 1.
        press(417, "rate 4.0");
        press(417, "rate 8.0");
        press(412, "rate 4.0");
        press(412, "rate 1.0");
        press(412, "rate -4.0");
        press(417, "rate 1.0");
        // Pause, key 19, posts rate 0, and play, key 415, posts rate 1.
        press(19, "rate 0.0");
        press(415, "rate 1.0");
        press(19, "rate 0.0");
        from = Disc.mark();
        // Key 425 goes to the next mark and key 424 goes back one, so the mark after 424 is one
        // less.
        Disc.key(425);
        int next = nextMark(from);
        from = Disc.mark();
        Disc.key(424);
        assertEquals(next - 1, nextMark(from));
        // back to the menu through the pop-up menu's Main, while paused: the menu loop plays
        Disc.key(461);
        Disc.awaitColour(534, 986, Disc.SELECTED);
        from = Disc.mark();
        Disc.key(10);
        // Each wait starts after the last, so the menu loop must start and go through marks 0 and
        // 1.
        Disc.await(Disc.await(Disc.await(from, "player: playlist 3 start"), "player: playlist 3 mark 0"),
                "player: playlist 3 mark 1");
    }

    @Test(timeout = 30000)
    public void onlyPlayIsAllowedOnTheMenuLoop() throws Exception {
        int from = Disc.mark();
        // Pause, fast forward, rewind and play are pressed on the menu loop, and none of them may
        // post a rate.
        Disc.key(19);
        Disc.key(417);
        Disc.key(412);
        Disc.key(415);
        // two more rounds of the menu loop, and no rate was posted
        Disc.await(Disc.await(Disc.await(from, "player: playlist 3 mark 1"), "player: playlist 3 mark 1"),
                "player: playlist 3 mark 0");
        // On failure, the message is what was printed.
        assertTrue(Disc.printedSince(from), Disc.printedSince(from).indexOf("rate") < 0);
    }
}
