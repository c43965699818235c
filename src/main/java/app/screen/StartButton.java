package app.screen;

public final class StartButton extends Sprite {

	public final void onInit() {
		// Fixed page slots 72, 74, 75 and 77 are shared with OptionsButton, so changing one
		// slot means changing both buttons.
		owner.pages.get(74).close();
		if (owner.pages.get(72).hidden) {
			owner.pages.get(72).onEvent();
		}
		owner.pages.get(72).reflow();
	}

	public final void onShow() {
		// This passes group index 1; OptionsButton passes 0 and reflows slot 75 instead of 77.
		owner.pages.get(74).group.selectScreen(1);
		owner.pages.get(77).reflow();
	}

	public final void onHide() {
		owner.pages.get(74).group.selectScreen(1);
		owner.pages.get(77).reflow();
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
		// The menus are hidden before state 6 is selected and enabled.
		owner.pages.enterFirst();
		owner.playerController.playItem(6, 0);
		owner.playerController.endHandled = true;
	}

	public final void onEvent() {
		super.onEvent();
	}

	// The position and size arguments are ignored; the button uses fixed values.
	public StartButton(int x, int y, int width, int height, int id, int columns, int rows, PlayerContext gamecontext) {
		// The fixed geometry and id 2000 override all the constructor arguments except
		// gamecontext.
		super(299, 345, 100, 20, 2000, 1, 1, gamecontext, null);
	}
}
