package app.screen;

public final class StartupPage extends Sprite
{
    public StartupPage(int x, int y, int width, int height, int imageId, int frameCount, int layer, PlayerContext playerContext)
    {
        // Every constructor argument except playerContext is ignored; geometry, image 9487 and
        // layer 3 are fixed.
        super(690, 964, 179, 53, 9487, 1, 3, playerContext, null);
    }
    public final void onInit()
    {
    }

    public final void onShow()
    {
    }

    public final void onHide()
    {
    }

    public final void onDestroy()
    {
    }

    public final void reflow() {
        	super.reflow();
        }

    public final void onUpdate() {
        	super.onUpdate();
        }

    public final void onTick() {
    	super.onTick();
    	
    	// Page 6 is reset to group screen 0 and opened only once; once it is open, later ticks just
    	// start and render.
    	if (!owner.pages.get(6).opened)
    	{
    		owner.pages.get(6).group.selectScreen(0);
    		owner.pages.get(7).reflow();
    		owner.pages.get(6).open();
    	}
    	// Runs on every tick, whether or not the block above ran.
    	owner.startAndRender();
    }

    public final void onEvent() {
        	super.onEvent();
        }
}
