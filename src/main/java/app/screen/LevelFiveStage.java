/*
 * On every tick, opens page 38 on screen 0 of its group, reflowing page 39 first, unless page 38
 * is already open. Rendering through the owner restarts on every tick either way, and the other
 * hooks are empty or defer to the superclass.
 */
package app.screen;

public final class LevelFiveStage extends Sprite
{	
	public LevelFiveStage(int n, int n2, int x, int y, int line2, int updateDepth, int transition, PlayerContext paramInputHandler)
	{
		super(925, 964, 127, 52, 6604, 1, 3, paramInputHandler, null);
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
	
	public final void reflow()
	{
		super.reflow();
	}
	
	public final void onUpdate()
	{
		super.onUpdate();
	}
	
	public final void onTick()
	{
		super.onTick();
		if (!this.owner.pages.get(38).opened)
		{
			this.owner.pages.get(38).group.selectScreen(0);
			this.owner.pages.get(39).reflow();
			this.owner.pages.get(38).open();
		}
		
		this.owner.startAndRender();
		
	}
	
	public final void onEvent()
	{
		super.onEvent();
	}
	
}
