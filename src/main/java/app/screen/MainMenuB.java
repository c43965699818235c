/*
 * Behaves like the MainMenuA sprite at the same fixed position, but shows through group screen 3
 * and page 13 and hides through screen 1 and page 9. On a tick it plays item 4 with variant 2
 * instead of variant 1.
 */
package app.screen;

public final class MainMenuB extends Sprite
{
    public MainMenuB(int x, int y, int width, int height, int imageId, int frameCount, int layer, PlayerContext playerContext)
    {
        // The position, size, frame count and layer arguments are ignored; the fixed 833, 642, 280
        // by 181 placement with one frame on layer 1 is used instead.
        super(833, 642, 280, 181, imageId, 1, 1, playerContext, null);
    }
    public final void onInit()
    {
        // Index 4 leads to page 65 and index 3 to page 2, with page 6 closed first; any other
        // index changes nothing.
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
        	owner.pages.get(6).group.selectScreen(3);
        
        	owner.pages.get(13).reflow();
        	return;
        }

    public final void onHide()
    {
        	owner.pages.get(6).group.selectScreen(1);
        
        	owner.pages.get(9).reflow();
        	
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
        	
        	// enterFirst closes every grouped page before playback starts, and endHandled is set
        	// only after playItem returns.
        	owner.pages.enterFirst();
        	
        	owner.playerController.playItem(4, 2);
        	
        	owner.playerController.endHandled = true;
        	return;
        }

    public final void onEvent() {
        	super.onEvent();
        }
}
