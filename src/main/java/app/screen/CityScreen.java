/*
 * Sprite with fixed geometry and image that closes page 49 and brings up page 47, both on init and
 * on tick, with onTick first selecting audio stream 2. onShow and onHide do the same thing: page
 * 49's group goes to screen 0 and page 50 is reflowed.
 */
package app.screen;

public final class CityScreen extends Sprite {

	public CityScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		super(1135, 742, 260, 46, 11960, 1, 1, game, null);
	}

	@Override
	public final void onInit() {

		owner.pages.get(49).close();

		// onEvent fires only while page 47 is hidden; reflow runs in either case.
		if (owner.pages.get(47).hidden) {

			owner.pages.get(47).onEvent();
		}
		owner.pages.get(47).reflow();
	}

	@Override
	public final void onShow() {
		owner.pages.get(49).group
				.selectScreen(0);
		owner.pages.get(50).reflow();
	}

	@Override
	public final void onHide() {
		owner.pages.get(49).group
				.selectScreen(0);
		owner.pages.get(50).reflow();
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

		owner.playerController.setAudioStream(2);

		owner.pages.get(49).close();

		if (owner.pages.get(47).hidden) {

			owner.pages.get(47).onEvent();
		}
		owner.pages.get(47).reflow();
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
