/*
 * Sprite at a fixed position and size whose hooks act on other pages by index. onInit moves from
 * page 6 to page 65 or page 2, depending on the controller's current index. onShow sets page 6's
 * group to screen 0 and reflows page 7, and onHide sets screen 14 and reflows page 35.
 */
package app.screen;

public final class HarborScreen extends Sprite {

	public HarborScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// Only image and game are taken from the arguments.
		super(833, 642, 280, 181, image, 1, 1, game, null);
	}

	public final void onInit() {

		// For indices other than 4 and 3, no page is touched.
		if (owner.playerController.currentIndex == 4) {

			owner.pages.get(6).close();

			if (owner.pages.get(65).hidden)
				owner.pages.get(65).onEvent();
			owner.pages.get(65).reflow();

		} else if (owner.playerController.currentIndex == 3) {

			owner.pages.get(6).close();
			if (owner.pages.get(2).hidden)
				owner.pages.get(2).onEvent();
			owner.pages.get(2).reflow();

		}
	}

	@Override
	public final void onShow() {
		owner.pages.get(6).group
				.selectScreen(0);
		owner.pages.get(7).reflow();
	}

	@Override
	public final void onHide() {
		owner.pages.get(6).group
				.selectScreen(14);
		owner.pages.get(35).reflow();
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

		// Hides the menus, then plays item (4,15) and marks the end as handled.
		owner.pages.enterFirst();
		owner.playerController
				.playItem(4, 15);

		owner.playerController.endHandled = true;
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
