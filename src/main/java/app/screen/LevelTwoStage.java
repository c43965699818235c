/*
 * Keeps page 48 in front of page 53. Init and tick both close 53, call onEvent on 48 when it is
 * hidden, and then reflow 48; the tick also switches subtitling off first. Show and hide choose
 * screen 0 or 2 of page 53's group and reflow page 54 or 58 to match.
 */
package app.screen;

public final class LevelTwoStage extends Sprite
{
	public LevelTwoStage(int y, int n, int n2, int value, int line, int updateDepth, int updateLineCol, PlayerContext paramInputHandler)
	{
		super(1180, 743, 194, 48, 9312, 1, 1, paramInputHandler, null);
	}

	public final void onInit()
	{
		this.owner.pages.get(53).close();
		if (this.owner.pages.get(48).hidden)
		{
			this.owner.pages.get(48).onEvent();
		}
		this.owner.pages.get(48).reflow();
	}

	public final void onShow()
	{
		this.owner.pages.get(53).group.selectScreen(0);
		this.owner.pages.get(54).reflow();
	}

	public final void onHide()
	{
		this.owner.pages.get(53).group.selectScreen(2);
		this.owner.pages.get(58).reflow();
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
		this.owner.playerController.setSubtitling(false);
		this.owner.pages.get(53).close();
		if (this.owner.pages.get(48).hidden)
		{
			this.owner.pages.get(48).onEvent();
		}
		this.owner.pages.get(48).reflow();
	}

	public final void onEvent()
	{
		super.onEvent();
	}

}
