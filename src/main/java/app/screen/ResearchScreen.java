/*
 * Sprite with fixed geometry and image. onInit closes page 46 and brings up page 67 or page 4,
 * depending on the controller's current index. onDestroy and onTick run the same selection for
 * page 49: from the current index and the audio stream they pick a group screen and a page to
 * reflow, open page 49 if it is not open, and render. onShow and onHide do nothing.
 */
package app.screen;

public final class ResearchScreen extends Sprite {

	public ResearchScreen(int x, int y, int width, int height, int image,
			int nx, int ny, PlayerContext game) {
		super(1094, 834, 142, 54, 7668, 1, 2, game, null);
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

		// Branch order matters. Index 3 wins over the audio stream check, and audio stream 2
		// selects group index 1 and sprite 52 instead of 0 and 50. In the last branch, nothing
		// happens unless the current page is open.
		if (owner.playerController.currentIndex == 3) {

			// If sprite 49 is already open, it only re-renders. Otherwise its group is reset
			// and it is opened first.
			if (owner.pages.get(49).opened) {
				owner.startAndRender();
			}

			else {
				// The group screen is chosen before the page opens, so page 49 opens on screen 0.
				owner.pages.get(49).group
						.selectScreen(0);
				owner.pages.get(50).reflow();

				owner.pages.get(49).open();
				owner.startAndRender();
			}
		} else if ((owner.playerController.currentIndex == 4)
				&& (owner.playerController.getAudioStream() == 1)) {

			if (owner.pages.get(49).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(49).group
						.selectScreen(0);
				owner.pages.get(50).reflow();

				owner.pages.get(49).open();
				owner.startAndRender();
			}
		} else if ((owner.playerController.currentIndex == 4)
				&& (owner.playerController.getAudioStream() == 2)) {

			if (owner.pages.get(49).opened) {
				owner.startAndRender();
			}

			else {
				// Stream 2 is the only case that opens page 49 on screen 1.
				owner.pages.get(49).group
						.selectScreen(1);
				owner.pages.get(52).reflow();

				owner.pages.get(49).open();
				owner.startAndRender();
			}
		} else {
			// E.g. index 4 with audio stream 3, or index 5, lands here.
			if (owner.pages.current().opened) {

				if (owner.pages.get(49).opened) {
					owner.startAndRender();
				}

				else {
					owner.pages.get(49).group
							.selectScreen(0);
					owner.pages.get(50).reflow();

					owner.pages.get(49).open();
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

		// Mirrors onDestroy; e.g. index 4 with audio stream 3 falls to the last branch, and if the
		// current page is closed, nothing is rendered.
		if (owner.playerController.currentIndex == 3) {

			if (owner.pages.get(49).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(49).group
						.selectScreen(0);
				owner.pages.get(50).reflow();

				owner.pages.get(49).open();
				owner.startAndRender();
			}
		} else if ((owner.playerController.currentIndex == 4)
				&& (owner.playerController.getAudioStream() == 1)) {

			if (owner.pages.get(49).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(49).group
						.selectScreen(0);
				owner.pages.get(50).reflow();

				owner.pages.get(49).open();
				owner.startAndRender();
			}
		} else if ((owner.playerController.currentIndex == 4)
				&& (owner.playerController.getAudioStream() == 2)) {

			// When page 49 is already open, its group is left as is, so the stream choice matters
			// only on the opening path.
			if (owner.pages.get(49).opened) {
				owner.startAndRender();
			}

			else {
				owner.pages.get(49).group
						.selectScreen(1);
				owner.pages.get(52).reflow();

				owner.pages.get(49).open();
				owner.startAndRender();
			}
		} else {
			// This checks the current page, not page 49, so a closed current page means no render
			// happens.
			if (owner.pages.current().opened) {

				if (owner.pages.get(49).opened) {
					owner.startAndRender();
				}

				else {
					owner.pages.get(49).group
							.selectScreen(0);
					owner.pages.get(50).reflow();

					owner.pages.get(49).open();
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
