/*
 * A fixed-position menu sprite whose callbacks act on other pages by their index in owner.pages.
 * On init, the player's current index decides which page replaces page 6. Showing the menu moves
 * page 6's group to screen 2 and reflows page 11, and hiding it moves back to screen 0 and reflows
 * page 7.
 */
package app.screen;

public final class MainMenuA extends Sprite
{
    public MainMenuA(int x, int y, int width, int height, int imageId, int frameCount, int layer, PlayerContext playerContext)
    {
        // The position, size, frame count and layer arguments are ignored; only imageId and
        // playerContext are passed on, together with the fixed values 833, 642, a 280 by 181 size,
        // one frame and layer 1.
        super(833, 642, 280, 181, imageId, 1, 1, playerContext, null);
    }
    public final void onInit()
    {
        // Index 4 brings up page 65 and index 3 brings up page 2, after closing page 6 in both
        // cases; any other index does nothing. onEvent runs only on a hidden page, while reflow
        // always runs.
        if (owner.playerController.currentIndex == 4) {
            owner.pages.get(6).close();
            if (owner.pages.get(65).hidden) {
                owner.pages.get(65).onEvent();
            }
            owner.pages.get(65).reflow();
            return;
        }
        if (owner.playerController.currentIndex == 3) {
            owner.pages.get(6).close();
            if (owner.pages.get(2).hidden) {
                owner.pages.get(2).onEvent();
            }
            owner.pages.get(2).reflow();
        }
    }

    public final void onShow() {
        	// selectScreen ignores the current slot and any unfilled slot, but page 11 is reflowed
        	// either way.
        	owner.pages.get(6).group.selectScreen(2);
        
        	owner.pages.get(11).reflow();
        	return;
        }

    public final void onHide()
    {
        	owner.pages.get(6).group.selectScreen(0);
        
        	owner.pages.get(7).reflow();
        
        }

    public final void onDestroy() { }

    public final void reflow() {
        	super.reflow();
        }

    public final void onUpdate() {
        	super.onUpdate();
        }

    public final void onTick()
    {
        	super.onTick();
        	
        	// The menus are hidden before the state plays item 4 with variant 1, and endHandled
        	// is set last so the end of playback is treated as already dealt with.
        	owner.pages.enterFirst();
        	
        	owner.playerController.playItem(4, 1);
        	
        	owner.playerController.endHandled = true;
        	return;
        }

    public final void onEvent() {
        	super.onEvent();
        	
        }
}
