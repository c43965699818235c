/*
 * Sprite at a fixed position and size whose hooks act on other pages by index. onInit moves from
 * page 38 to page 66 or page 3, depending on the controller's current index. onShow sets page 38's
 * group to screen 0 and reflows page 39, and onHide sets screen 2 and reflows page 43.
 */
package app.screen;

public final class ShipScreen extends Sprite {

	public ShipScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// Only image and game are taken from the arguments.
		super(836, 642, 283, 182, image, 1, 1, game, null);
	}

	public final void onInit() {

		if (owner.playerController.currentIndex == 4) {

			owner.pages.get(38).close();

			if (owner.pages.get(66).hidden)
				owner.pages.get(66).onEvent();

			owner.pages.get(66).reflow();

		} else if (owner.playerController.currentIndex == 3) {

			owner.pages.get(38).close();

			if (owner.pages.get(3).hidden)
				owner.pages.get(3).onEvent();

			owner.pages.get(3).reflow();
		}
	}

	@Override
	public final void onShow() {
		owner.pages.get(38).group
				.selectScreen(0);
		owner.pages.get(39).reflow();
	}

	@Override
	public final void onHide() {
		owner.pages.get(38).group
				.selectScreen(2);
		owner.pages.get(43).reflow();
	}

	@Override
	public final void onDestroy() {
	}

	@Override
	public final void reflow() {
		super.reflow();
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
	}

	@Override
	public final void onTick() {
		super.onTick();

		// Hides the menus, then plays item (4,12). endHandled is set after that.
		owner.pages.enterFirst();
		owner.playerController.playItem(4, 12);

		owner.playerController.endHandled = true;
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
