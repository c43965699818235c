package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The disc menu driven by remote keys through KeyInputHandler, as the Xlet builds it on the
 * stand-in player. Each test starts and ends on the menu loop with Play Movie focused.
 */
public class MenuTest {
    /** Centres of the main bar's buttons: Play Movie, Chapters, Songs, Setup, Making-of. */
    private static final int[][] BAR = {{533, 987}, {779, 990}, {988, 990}, {1174, 985}, {1375, 985}};
    /** Centre of the chapter and song panels' picture. */
    private static final int[] PICTURE = {975, 732};

    @BeforeClass
    public static void start() throws Exception {
        // All tests share one running disc and JUnit fixes no order, so each test must end on the
        // menu loop with Play Movie focused.
        Disc.start();
    }

    private static void assertFocus(int button) throws InterruptedException {
        // Every button is checked, so a second focused button also fails the test.
        for (int i = 0; i < BAR.length; i++) {
            Disc.awaitColour(BAR[i][0], BAR[i][1], i == button ? Disc.SELECTED : Disc.NORMAL);
        }
    }

    /** After the film or a making-of ends, the menu loop shows the main bar again. */
    private static void awaitMenu(int from) throws InterruptedException {
        // The mark 0 wait starts after the new start line, so an earlier round's mark 0 is never
        // matched.
        Disc.await(Disc.await(from, "player: playlist 3 start"), "player: playlist 3 mark 0");
        assertFocus(0);
    }

    @Test(timeout = 30000)
    public void startShowsTheMainBarWithPlayMovieFocused() throws Exception {
        String printed = Disc.printedSince(0);
        // Playlists 0 to 3 start in that order before the menu loop.
        assertTrue(printed.indexOf("playlist 0 start") < printed.indexOf("playlist 1 start"));
        assertTrue(printed.indexOf("playlist 1 start") < printed.indexOf("playlist 2 start"));
        assertTrue(printed.indexOf("playlist 2 start") < printed.indexOf("playlist 3 start"));
        assertFocus(0);
    }

    @Test(timeout = 30000)
    public void leftAndRightGoRoundTheMainBar() throws Exception {
        // Five presses of Right, key 39, go round the bar: i % 5 brings the fifth back to Play
        // Movie.
        for (int i = 1; i <= 5; i++) {
            Disc.key(39);
            assertFocus(i % 5);
        }
        // Left, key 37, from Play Movie wraps round to Making-of.
        Disc.key(37);
        assertFocus(4);
        Disc.key(39);
        assertFocus(0);
    }

    @Test(timeout = 30000)
    public void aChapterPlaysTheFilmFromItsMarkAndTheMenuComesBackAtItsEnd() throws Exception {
        Disc.key(39);
        // Enter, key 10, on Chapters shows the button activated and the first chapter's picture.
        Disc.key(10);
        Disc.awaitColour(BAR[1][0], BAR[1][1], Disc.ACTIVATED);
        Disc.awaitColour(PICTURE[0], PICTURE[1], Disc.picture(0));
        // Left from the first chapter wraps round to the last, picture 15.
        Disc.key(37);
        Disc.awaitColour(PICTURE[0], PICTURE[1], Disc.picture(15));
        Disc.key(39);
        Disc.key(39);
        Disc.key(39);
        // Three presses of Right from picture 15 go through 0 and 1 to chapter 2.
        Disc.awaitColour(PICTURE[0], PICTURE[1], Disc.picture(2));
        // The mark is taken before Enter, so lines from earlier tests can't match.
        int from = Disc.mark();
        Disc.key(10);
        Disc.await(Disc.await(from, "player: playlist 4 start"), "player: playlist 4 mark 2");
        // the menus are hidden while the film plays
        assertEquals(0, Disc.colour(BAR[0][0], BAR[0][1]) >>> 24);
        assertEquals(0, Disc.colour(PICTURE[0], PICTURE[1]) >>> 24);
        awaitMenu(Disc.await(from, "player: playlist 4 end"));
    }

    @Test(timeout = 30000)
    public void aSongPlaysTheFilmFromItsMark() throws Exception {
        Disc.key(39);
        Disc.key(39);
        Disc.key(10);
        // Song pictures start at 16. 16 % 16 is 0, so song 0's colour equals chapter 0's.
        Disc.awaitColour(PICTURE[0] + 2, PICTURE[1], Disc.picture(16));
        Disc.key(39);
        Disc.key(39);
        Disc.awaitColour(PICTURE[0] + 2, PICTURE[1], Disc.picture(18));
        int from = Disc.mark();
        Disc.key(10);
        // Song 2, picture 18, plays playlist 4 from mark 10.
        Disc.await(Disc.await(from, "player: playlist 4 start"), "player: playlist 4 mark 10");
        awaitMenu(Disc.await(from, "player: playlist 4 end"));
    }

    @Test(timeout = 30000)
    public void setupChoosesTheAudioAndSubtitleStreams() throws Exception {
        for (int i = 0; i < 3; i++) {
            Disc.key(39);
        }
        Disc.key(10);
        // Three presses of Right and Enter open Setup with the Audio button focused.
        Disc.awaitColour(1165, 861, Disc.SELECTED);
        // Up on Audio shows the audio panel at DTS-HD; Right goes to Dolby, Enter selects stream 2
        Disc.key(38);
        Disc.awaitColour(1265, 767, Disc.picture(20));
        Disc.key(39);
        Disc.awaitColour(1265, 767, Disc.picture(21));
        // where the wider DTS-HD button was, the panel's translucent background shows, not a hole
        assertEquals(200, Disc.colour(1100, 765) >>> 24);
        int from = Disc.mark();
        Disc.key(10);
        // The chosen stream is posted to the menu loop's playlist 3.
        Disc.await(from, "player: playlist 3 audio 2");
        Disc.awaitColour(1165, 861, Disc.SELECTED);
        // the subtitle panel opens at English off; Left goes to Arabic, stream 2 with subtitles on
        Disc.key(39);
        Disc.awaitColour(1348, 861, Disc.SELECTED);
        Disc.key(38);
        Disc.awaitColour(1277, 767, Disc.picture(23));
        Disc.key(37);
        Disc.awaitColour(1279, 767, Disc.picture(24));
        from = Disc.mark();
        Disc.key(10);
        Disc.await(Disc.await(from, "player: playlist 3 subtitles 2"), "player: playlist 3 subtitles on");
        // Down, key 40, leaves the Setup panel for the bar's Setup button, and three presses of
        // Left return focus to Play Movie.
        Disc.key(40);
        Disc.awaitColour(BAR[3][0], BAR[3][1], Disc.SELECTED);
        for (int i = 0; i < 3; i++) {
            Disc.key(37);
        }
        assertFocus(0);
    }

    @Test(timeout = 30000)
    public void aMakingOfPlaysAndThePopUpKeyShowsAndHidesTheSdPopUp() throws Exception {
        Disc.key(37);
        Disc.key(10);
        Disc.awaitColour(1410, 839, Disc.picture(25));
        Disc.key(39);
        Disc.awaitColour(1401, 839, Disc.picture(26));
        int from = Disc.mark();
        Disc.key(10);
        Disc.await(from, "player: playlist 5 mark 0");
        // Key 461, the pop-up key, shows the pop-up with its first button selected. A second press
        // hides it, and colour 0 means fully transparent.
        Disc.key(461);
        Disc.awaitColour(286, 418, Disc.SELECTED);
        Disc.key(461);
        Disc.awaitColour(286, 418, 0);
        // The pop-up is shown again. Two presses of Right reach its third button, and Enter there
        // only hides the pop-up.
        Disc.key(461);
        Disc.key(39);
        Disc.awaitColour(390, 419, Disc.SELECTED);
        Disc.key(39);
        Disc.awaitColour(451, 420, Disc.SELECTED);
        Disc.key(10);
        Disc.awaitColour(286, 418, 0);
        Disc.key(461);
        Disc.awaitColour(286, 418, Disc.SELECTED);
        from = Disc.mark();
        // Enter on the pop-up's first button ends the making-of and brings back the menu loop.
        Disc.key(10);
        awaitMenu(from);
    }

    @Test(timeout = 30000)
    public void thePopUpMenuDuringTheFilmShowsTheChapterPlaying() throws Exception {
        int from = Disc.mark();
        Disc.key(10);
        Disc.await(from, "player: playlist 4 mark 0");
        // paused on the third chapter
        Disc.key(19);
        Disc.key(425);
        Disc.key(425);
        Disc.await(from, "player: playlist 4 mark 2");
        Disc.key(461);
        Disc.awaitColour(534, 986, Disc.SELECTED);
        Disc.key(461);
        Disc.awaitColour(534, 986, 0);
        Disc.key(461);
        Disc.key(39);
        Disc.awaitColour(BAR[1][0], BAR[1][1], Disc.SELECTED);
        // The pop-up's Chapters opens at the chapter playing, picture 2.
        Disc.key(10);
        Disc.awaitColour(PICTURE[0], PICTURE[1], Disc.picture(2));
        // the pop-up bar's Main, where the hidden main bar's Play Movie lies, is not cleared
        assertEquals(Disc.NORMAL, Disc.colour(BAR[0][0], BAR[0][1]));
        Disc.key(40);
        Disc.awaitColour(BAR[1][0], BAR[1][1], Disc.SELECTED);
        // Key 415 resumes play, and Left then Enter on the pop-up's Main returns to the menu loop.
        Disc.key(415);
        Disc.key(37);
        from = Disc.mark();
        Disc.key(10);
        awaitMenu(from);
    }

    @Test(timeout = 30000)
    public void aBdTouchRemoteDrivesTheMenu() throws Exception {
        Socket remote = new Socket("127.0.0.1", Disc.touchPort);
        BufferedReader in = new BufferedReader(new InputStreamReader(remote.getInputStream(), "UTF-8"));
        // On connect, the remote gets this line first.
        assertEquals("command show_main_menu", in.readLine());
        Writer out = new OutputStreamWriter(remote.getOutputStream(), "UTF-8");
        // Each key is sent as a text line carrying the code a remote key would have.
        out.write("send_key 39\nsend_key 10\n");
        out.flush();
        Disc.awaitColour(BAR[1][0], BAR[1][1], Disc.ACTIVATED);
        Disc.awaitColour(PICTURE[0], PICTURE[1], Disc.picture(0));
        // Down on a chapter goes back to the bar
        out.write("send_key 40\n");
        out.flush();
        Disc.awaitColour(BAR[1][0], BAR[1][1], Disc.SELECTED);
        assertEquals(0, Disc.colour(PICTURE[0], PICTURE[1]) >>> 24);
        out.write("send_key 37\n");
        out.flush();
        assertFocus(0);
        // The test ends on Play Movie, as the next test expects.
        remote.close();
    }
}
