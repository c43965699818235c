/*
 * Drives pages on the shared owner from each hook. Init closes page 38, then wakes and reflows a
 * page chosen by the player's current index. Show and hide switch page 38's group to screen 3 or 1
 * and reflow page 45 or 41. The tick hands playback on to item 4.
 */
package app.screen;

public final class LevelOneStage extends Sprite
{
	public LevelOneStage(int paramBrushStyle, int line, int n, int value, int line2, int updateDepth, int updateLineCol, PlayerContext paramInputHandler)
	{
		super(836, 642, 283, 182, line2, 1, 1, paramInputHandler, null);
	}

	public final void onInit()
	{
		// Only indexes 4 and 3 act, waking page 66 or page 3 through onEvent when it is hidden.
		// Any other index leaves every page untouched.
		if (this.owner.playerController.currentIndex == 4)
		{
			this.owner.pages.get(38).close();
			if (this.owner.pages.get(66).hidden)
			{
				this.owner.pages.get(66).onEvent();
			}
			this.owner.pages.get(66).reflow();
		}
		else if (this.owner.playerController.currentIndex == 3)
		{
			this.owner.pages.get(38).close();
			if (this.owner.pages.get(3).hidden)
			{
				this.owner.pages.get(3).onEvent();
			}
			this.owner.pages.get(3).reflow();
		}
	}

	public final void onShow()
	{
		this.owner.pages.get(38).group.selectScreen(3);
		this.owner.pages.get(45).reflow();
	}

	public final void onHide()
	{
		this.owner.pages.get(38).group.selectScreen(1);
		this.owner.pages.get(41).reflow();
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
	 * Ending this stage hides the menus before queueing item 4, then marks the end as
	 * handled.
	 */
	public final void onTick()
	{
		super.onTick();
		this.owner.pages.enterFirst();
		this.owner.playerController.playItem(4, 10);
		this.owner.playerController.endHandled = true;
	}

	public final void onEvent()
	{
		super.onEvent();
	}

}
