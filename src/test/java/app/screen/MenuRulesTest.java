/*
 * Checks rules of the menu classes directly, without starting the disc. One class setup creates
 * the display scene, a 1920x1080 canvas buffer and one PlayerContext that every test shares. The
 * sprite helper gives each frame an image object of its own, so assertSame can tell which frame a
 * sprite is showing. State set on the shared context, such as activePage, stays set for later
 * tests.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import app.display.Canvas;
import app.display.Display;

/**
 * The rules the menu's pages and sprites keep, on the stand-in player's scene without the disc
 * running.
 */
public class MenuRulesTest {
    private static PlayerContext context;

    @BeforeClass
    public static void scene() {
        Display.createScene();
        Display.show();
        Canvas.initBuffer(1920, 1080);
        context = new PlayerContext();
    }

    /** A sprite of the given frames, each a 1x1 image of its own. */
    private static Sprite sprite(int frameCount, ScreenSwitcher group) {
        // The constructor only sizes the frames array, so each slot is filled here.
        Sprite sprite = new Sprite(0, 0, 10, 10, 0, 0, frameCount, context, group);
        for (int i = 0; i < frameCount; i++) {
            sprite.frames[i] = new PixelImage();
            sprite.frames[i].image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
        return sprite;
    }

    @Test
    public void pageTablesHoldAsManyPagesAsAskedFor() {
        PageManager pages = new PageManager();
        pages.addScreen(sprite(1, null), 0, 0, 1, 2, 0);
        // The default table takes one page; entry 3 of page 0 holds the fifth argument, 2.
        assertEquals(2, pages.indexTable[3]);
        pages = new PageManager(80);
        for (int i = 0; i < 80; i++) {
            pages.addScreen(sprite(1, null), 0, 0, i, i, 0);
        }
        // With five entries per page, page 79's third entry sits at 79 * 5 + 2 = 397.
        assertEquals(79, pages.indexTable[79 * 5 + 2]);
    }

    @Test
    public void theFocusLeavesAPageOnItsOwnFirstFrame() {
        PageManager pages = new PageManager();
        pages.addScreen(sprite(1, null), 0, 0, -1, -1, 0);
        Sprite leaving = sprite(3, null);
        pages.addScreen(leaving, 0, 0, -1, -1, 0);
        Sprite coming = sprite(3, null);
        pages.addScreen(coming, 0, 0, -1, -1, 0);
        // The coming page starts on frame 2, yet after the switch it shows frame 1.
        coming.frameIndex = 2;
        // This stays on the shared context after the test ends.
        context.activePage = leaving;
        pages.switchTo(5, 2);
        assertSame(leaving.frames[0].image, leaving.image);
        assertSame(coming.frames[1].image, coming.image);
    }

    @Test
    public void membersOfAGroupWithoutChildrenMoveWithTheSprite() {
        ScreenSwitcher group = new ScreenSwitcher(2);
        Sprite moved = sprite(1, group);
        moved.posY = 100;
        Sprite member = sprite(1, group);
        member.groupId = 1;
        // Both updateChildren and WidgetOps.moveChildren must copy posY 100 to the other member;
        // posY is reset to 0 in between so the second check stands on its own.
        moved.updateChildren();
        assertEquals(100, member.posY);
        member.posY = 0;
        WidgetOps.moveChildren(moved);
        assertEquals(100, member.posY);
    }

    @Test
    public void aLabelInTheLastFrameSlotKeepsTheIndexOnIt() {
        Sprite label = sprite(1, null);
        WidgetOps.addLabelFrame(label, "label");
        // A second label in the one-frame sprite must not move frameIndex off 0.
        WidgetOps.addLabelFrame(label, "label");
        assertEquals(0, label.frameIndex);
    }

    @Test
    public void showingASpriteInPlaceOfAnotherShowsIt() {
        Sprite shown = sprite(1, null);
        Sprite other = sprite(1, null);
        shown.attachTo(true, other);
        assertTrue(shown.visible);
    }

    @Test
    public void anArchiveLargerThanTheBufferFailsToLoad() {
        // load reports failure by returning false when the archive does not fit a buffer of 16.
        assertFalse(new ResourceArchive(16).load(context));
    }

    @Test
    public void theSplashReleasedAgainAfterItWasDrawnIsLeftAsItIs() {
        SplashScreen splash = new SplashScreen(MenuBuilder.jarDirectory + File.separator + "firstplay.nbi",
                643, 336, 216048, 8000);
        // Passes if release, run and release again throw nothing.
        splash.release();
        splash.run();
        splash.release();
    }
}
