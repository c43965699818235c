package app.screen;

public final class OptionsButton extends Sprite {

	public final void onInit() {
		owner.pages.get(74).close();
		if (owner.pages.get(72).hidden) {
			owner.pages.get(72).onEvent();
		}
		owner.pages.get(72).reflow();
	}

	public final void onShow() {
		// This passes group index 0; StartButton passes 1 and reflows slot 77.
		owner.pages.get(74).group.selectScreen(0);
		owner.pages.get(75).reflow();
	}

	public final void onHide() {
		owner.pages.get(74).group.selectScreen(0);
		owner.pages.get(75).reflow();
	}

	public final void onDestroy() {
	}

	public final void reflow() {
		super.reflow();
	}

	public final void onUpdate() {
		super.onUpdate();
	}

	public final void onTick() {
		super.onTick();
		// The menus are hidden before state 5 is selected and enabled.
		owner.pages.enterFirst();
		owner.playerController.playItem(5, 0);
		owner.playerController.endHandled = true;
	}

	public final void onEvent() {
		super.onEvent();
	}

	// The position and size arguments are ignored; the button uses fixed values.
	public OptionsButton(int x, int y, int width, int height, int id, int columns, int rows, PlayerContext gamecontext) {
		// The fixed geometry and id 1155 override all the constructor arguments except
		// gamecontext.
		super(320, 344, 55, 21, 1155, 1, 1, gamecontext, null);
	}
}
