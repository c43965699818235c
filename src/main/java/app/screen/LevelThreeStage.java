package app.screen;

public final class LevelThreeStage extends Sprite
{
	public LevelThreeStage(int n, int n2, int x, int y, int line2, int updateDepth, int transition, PlayerContext paramInputHandler)
	{
		super(1112, 962, 125, 47, 5875, 1, 3, paramInputHandler, null);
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

	/**
	 * Item 46 is selected, its companion 47 reflowed and 46 opened only while it is not open
	 * yet; rendering restarts either way.
	 */
	public final void onTick()
	{
		super.onTick();
		if (!this.owner.pages.get(46).opened)
		{
			this.owner.pages.get(46).group.selectScreen(0);
			this.owner.pages.get(47).reflow();
			this.owner.pages.get(46).open();
		}
		
		this.owner.startAndRender();
	}

	public final void onEvent()
	{
		super.onEvent();
	}
}
