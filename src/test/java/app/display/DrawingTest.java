package app.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

import app.anim.AnimationSet;
import app.anim.item.AnimationItem;
import app.screen.PlayerContext;
import app.screen.Sprite;
import app.screen.debug.SceneHolder;
import standin.DiscPlayer;

/**
 * Drawing to the stand-in player's screen, and animations moving a sprite to its target.
 */
public class DrawingTest {

    @BeforeClass
    public static void scene() {
        // The scene is created once for the whole class, so every test draws into the same screen.
        Display.createScene();
        Display.show();
    }

    @Test
    public void aRegionOfAnImageIsCopiedToItsPlaceOnTheScreen() {
        BufferedImage image = new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(2, 1, 0xFFFF0000);
        image.setRGB(3, 2, 0xFF0000FF);
        image.setRGB(4, 3, 0xFF00FF00);
        // the image's 2,1 to 4,3 goes to the screen's 10,20 to 12,22, and nothing else does
        Display.drawImage(image, 10, 20, 12, 22, 2, 1, 4, 3);
        assertEquals(0xFFFF0000, DiscPlayer.screen.getRGB(10, 20));
        assertEquals(0xFF0000FF, DiscPlayer.screen.getRGB(11, 21));
        // The second corner is exclusive: the image's 4,3 is not copied, so 12,22 keeps the
        // screen's 0.
        assertEquals(0, DiscPlayer.screen.getRGB(12, 22));
    }

    @Test
    public void theDebugOverlayHasGraphicsToClearWith() {
        // Passes as long as getGraphics returns something; a null would throw here.
        SceneHolder.getGraphics().clearRect(0, 0, 10, 10);
    }

    /** Moves a sprite at 0,0 toward 400,30 with the board's timing, for at most ten frames. */
    private static Sprite animate(PlayerContext board, int direction) {
        Sprite tile = new Sprite(0, 0, 10, 10, 0, 0, 1, board, null);
        // The asserts show the first target value ends up in posY and the second in posX.
        AnimationItem item = new AnimationItem(board, 800, tile, 400, 30, direction);
        item.active = true;
        AnimationSet set = new AnimationSet(1, board);
        set.addItem(item);
        // Ten frames bound the loop, so an item that never arrives fails the assert instead of
        // hanging.
        for (int i = 0; i < 10 && item.active; i++) {
            set.updateAll();
        }
        assertFalse(item.active);
        return tile;
    }

    @Test(timeout = 10000)
    public void anAnimationThatArrivesOnAStepWithoutTheCheckStillRaisesTheLockDepth() {
        // A fresh context for each test, so lockDepth starts from its default.
        PlayerContext board = new PlayerContext();
        // halves the duration to 400 and checks for the target every other step
        board.version_num = 1.5;
        Sprite tile = animate(board, 1);
        assertEquals(400, tile.posY);
        assertEquals(30, tile.posX);
        assertEquals(1, board.lockDepth);
    }

    @Test(timeout = 10000)
    public void aZeroDurationGoesStraightToTheTarget() {
        PlayerContext board = new PlayerContext();
        board.version_num = 1.0;
        Sprite tile = animate(board, 0);
        assertEquals(400, tile.posY);
        assertEquals(30, tile.posX);
        // Ends at -1 here, against 1 in the test with version 1.5 and direction 1.
        assertEquals(-1, board.lockDepth);
    }
}
