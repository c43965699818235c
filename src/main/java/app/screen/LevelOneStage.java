package app.screen;

/**
 * Stage sprite whose constructor ignores most of its arguments except line2 and the handler,
 * passing fixed geometry to Sprite.
 */
public final class LevelOneStage extends Sprite
{
	public LevelOneStage(int paramBrushStyle, int line, int n, int value, int line2, int updateDepth, int updateLineCol, PlayerContext paramInputHandler)
	{
		super(836, 642, 283, 182, line2, 1, 1, paramInputHandler, null);
	}

	public final void onInit()
	{
		// Branches on the current state index; indices other than 4 and 3 leave onInit doing
		// nothing.
		if (this.owner.currentState.currentIndex == 4)
		{
			this.owner.playlist.getItem(38).redraw();
			// A hidden item is first sent onEvent so the following reflow acts on a shown item.
			if (this.owner.playlist.getItem(66).hidden)
			{
				this.owner.playlist.getItem(66).onEvent();
			}
			this.owner.playlist.getItem(66).reflow();
		}
		else if (this.owner.currentState.currentIndex == 3)
		{
			this.owner.playlist.getItem(38).redraw();
			if (this.owner.playlist.getItem(3).hidden)
			{
				this.owner.playlist.getItem(3).onEvent();
			}
			this.owner.playlist.getItem(3).reflow();
		}
	}

	public final void onShow()
	{
		this.owner.playlist.getItem(38).group.select(3);
		this.owner.playlist.getItem(45).reflow();
	}

	public final void onHide()
	{
		this.owner.playlist.getItem(38).group.select(1);
		this.owner.playlist.getItem(41).reflow();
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
	 * Ending this stage stops every playlist item before queueing item 4, then marks the end as
	 * handled.
	 */
	public final void onTick()
	{
		super.onTick();
		this.owner.playlist.enterFirst();
		this.owner.currentState.playItem(4, 10);
		this.owner.currentState.endHandled = true;
	}

	public final void onEvent()
	{
		super.onEvent();
	}

}
