/*
 * Sprite with fixed geometry and image that closes page 49 and brings up page 47 on both init and
 * tick, with onTick first selecting audio stream 1. onShow and onHide are identical: page 49's
 * group goes to screen 1 and page 52 is reflowed.
 */
package app.screen;

public final class MarketScreen extends Sprite {

	public MarketScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		super(1072, 744, 386, 46, 17756, 1, 1, game, null);

	}

	@Override
	public final void onInit() {

		owner.pages.get(49).close();

		// onEvent runs only while page 47 is hidden; reflow runs always.
		if (owner.pages.get(47).hidden) {

			owner.pages.get(47).onEvent();
		}
		owner.pages.get(47).reflow();
	}

	@Override
	public final void onShow() {
		owner.pages.get(49).group
				.selectScreen(1);
		owner.pages.get(52).reflow();
	}

	@Override
	public final void onHide() {
		owner.pages.get(49).group
				.selectScreen(1);
		owner.pages.get(52).reflow();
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

		owner.playerController.setAudioStream(1);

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
