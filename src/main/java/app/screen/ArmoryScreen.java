/*
 * Sprite at a fixed position and size whose hooks act on other pages by index. onInit moves from
 * page 38 to page 66 or page 3, depending on the controller's current index. onShow sets page 38's
 * group to screen 2 and reflows page 43, while onHide sets screen 0 and reflows page 39. onTick
 * starts playback.
 */
package app.screen;

public final class ArmoryScreen extends Sprite {

	public ArmoryScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// Only image is taken from the arguments; x, y, width, height, nx and ny are not used.
		super(836, 642, 283, 182, image, 1, 1, game, null);
	}

	public final void onInit() {

		// Indices other than 4 and 3 leave every page untouched.
		if (owner.playerController.currentIndex == 4) {

			owner.pages.get(38).close();

			// onEvent runs only while page 66 is hidden; reflow follows in both cases.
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
				.selectScreen(2);
		owner.pages.get(43).reflow();
	}

	@Override
	public final void onHide() {
		owner.pages.get(38).group
				.selectScreen(0);
		owner.pages.get(39).reflow();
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

		// Hides the menus, then plays item (4,5) and marks the end as handled.
		owner.pages.enterFirst();
		owner.playerController.playItem(4, 5);

		owner.playerController.endHandled = true;
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
