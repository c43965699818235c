/*
 * Sprite with fixed geometry and image that closes page 53 and brings up page 48 on init and on
 * tick. onTick first selects subtitle stream 1 and turns subtitling on. onShow puts page 53's
 * group on screen 2 and reflows page 58, while onHide uses screen 1 and page 56.
 */
package app.screen;

public final class FarmScreen extends Sprite {

	public FarmScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		super(1211, 743, 132, 46, 6072, 1, 1, game, null);
	}

	@Override
	public final void onInit() {

		owner.pages.get(53).close();

		// onEvent fires only while page 48 is hidden.
		if (owner.pages.get(48).hidden) {

			owner.pages.get(48).onEvent();
		}
		owner.pages.get(48).reflow();
	}

	@Override
	public final void onShow() {
		owner.pages.get(53).group
				.selectScreen(2);
		owner.pages.get(58).reflow();
	}

	@Override
	public final void onHide() {
		owner.pages.get(53).group
				.selectScreen(1);
		owner.pages.get(56).reflow();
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

		owner.playerController.setSubtitleStream(1);
		owner.playerController.setSubtitling(true);

		owner.pages.get(53).close();

		if (owner.pages.get(48).hidden) {

			owner.pages.get(48).onEvent();
		}
		owner.pages.get(48).reflow();
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
