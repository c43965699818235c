/*
 * Sprite with fixed geometry and image. onInit closes page 46 and brings up page 67 or page 4,
 * depending on the controller's current index. onDestroy and onTick share one selection for page
 * 53. Index 3 uses group screen 1 and page 56; otherwise the subtitle state decides: stream 1
 * gives screen 0 and page 54, stream 2 gives screen 2 and page 58, and subtitling off gives screen
 * 1 and page 56. Page 53 is then opened if needed and rendered.
 */
package app.screen;

public final class TradeScreen extends Sprite {

	public TradeScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		super(1262, 837, 172, 48, 8256, 1, 2, game, null);
	}

	public final void onInit() {

		// Indices other than 4 and 3 change nothing.
		if (owner.playerController.currentIndex == 4) {

			owner.pages.get(46).close();

			if (owner.pages.get(67).hidden) {

				owner.pages.get(67).onEvent();
			}
			owner.pages.get(67).reflow();

		} else if (owner.playerController.currentIndex == 3) {
			owner.pages.get(46).close();

			if (owner.pages.get(4).hidden) {

				owner.pages.get(4).onEvent();
			}
			owner.pages.get(4).reflow();
		}

	}

	@Override
	public final void onShow() {

	}

	@Override
	public final void onHide() {

	}

	public final void onDestroy() {

		// Index 3 is checked first, so it ignores the subtitle settings.
		if (owner.playerController.currentIndex == 3) {

			// An already open page 53 keeps its current group screen; only render is called.
			if (owner.pages.get(53).opened) {
				owner.startAndRender();
			}

			else {
				// The screen is selected before open, so the page opens on it.
				owner.pages.get(53).group
						.selectScreen(1);
				owner.pages.get(56).reflow();

				owner.pages.get(53).open();
				owner.startAndRender();
			}
		} else if (owner.playerController.isSubtitlingOn()
				&& (owner.playerController.getSubtitleStream() == 1)) {

			if (owner.pages.get(53).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(53).group
						.selectScreen(0);
				owner.pages.get(54).reflow();

				owner.pages.get(53).open();
				owner.startAndRender();
			}
		} else if (owner.playerController.isSubtitlingOn()
				&& (owner.playerController.getSubtitleStream() == 2)) {

			if (owner.pages.get(53).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(53).group
						.selectScreen(2);
				owner.pages.get(58).reflow();

				owner.pages.get(53).open();
				owner.startAndRender();
			}
		} else {
			// Reached with subtitling on and a stream other than 1 or 2, or with subtitling off.
			// Only the off case acts; e.g. stream 3 with subtitling on renders nothing.
			if (!owner.playerController.isSubtitlingOn()) {

				if (owner.pages.get(53).opened) {
					owner.startAndRender();
				}

				else {
					owner.pages.get(53).group
							.selectScreen(1);
					owner.pages.get(56).reflow();

					owner.pages.get(53).open();
					owner.startAndRender();
				}
			}
		}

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

		// Same selection as onDestroy.
		if (owner.playerController.currentIndex == 3) {

			if (owner.pages.get(53).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(53).group
						.selectScreen(1);
				owner.pages.get(56).reflow();

				owner.pages.get(53).open();
				owner.startAndRender();
			}
		} else if (owner.playerController.isSubtitlingOn()
				&& (owner.playerController.getSubtitleStream() == 1)) {

			if (owner.pages.get(53).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(53).group
						.selectScreen(0);
				owner.pages.get(54).reflow();

				owner.pages.get(53).open();
				owner.startAndRender();
			}
		} else if (owner.playerController.isSubtitlingOn()
				&& (owner.playerController.getSubtitleStream() == 2)) {

			if (owner.pages.get(53).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(53).group
						.selectScreen(2);
				owner.pages.get(58).reflow();

				owner.pages.get(53).open();
				owner.startAndRender();
			}
		} else {
			if (!owner.playerController.isSubtitlingOn()) {

				if (owner.pages.get(53).opened) {
					owner.startAndRender();
				}

				else {
					owner.pages.get(53).group
							.selectScreen(1);
					owner.pages.get(56).reflow();

					owner.pages.get(53).open();
					owner.startAndRender();
				}
			}
		}

	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
