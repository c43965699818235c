package app.screen;

import app.anim.Renderer;

/**
 * Only moveTo, setZOrder and setFocusIndex do anything here. They act on fixed coordinate or code
 * values, and every other Renderer call is ignored.
 */
public final class InputHandler implements Renderer {

	private PlayerContext game = null;
	private StageState stage;

	public InputHandler(PlayerContext game) {
		super();
		this.game = game;
	}

	@Override
	public final void setLeft(int left) {

	}

	@Override
	public final void setTop(int top) {

	}

	@Override
	public final void setRight(int right) {
	}

	@Override
	public final void setBottom(int bottom) {
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setRed(int red) {
	}

	@Override
	public final void show() {
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void setGreen(int green) {
	}

	@Override
	public final void setBlue(int blue) {
	}

	@Override
	public final void setRotation(int rotation) {
	}

	@Override
	public final void setScale(int esscale) {
	}

	@Override
	public final void setDepth(int depth) {
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void moveTo(int x, int y) {

		boolean dirty = false;

		// Resets the active sprite's group to index 0 and halts it, but only if it is still
		// running. The screen is re-rendered in either case.
		if ((x == 3) && (y == 1)) {

			if (!game.pages.current().stopped) {

				game.pages.current().group
						.selectScreen(0);

				game.pages.get(1).reflow();
				game.pages.current().halt();
				game.pages.current().stopped = true;
			}

			// When (3,1) matches, startAndRender runs here and then again at the end, because
			// dirty is set.
			game.startAndRender();

			dirty = true;
		}

		if ((x == 3) && (y == 2)) {

			game.playerController.playItem(3, 0);
			game.playerController.endHandled = true;
			dirty = true;

		}


		if (dirty)

			game.startAndRender();
	}

	@Override
	public final void setZOrder(int aspect) {
		boolean dirty = false;

		// Codes 4, 5 and 6 all do the same thing: pause, then select item 0. Failures from setItem
		// are swallowed.
		if (aspect == 4) {
			game.pages.enterFirst();

			try {

				game.pages.reset(0);

			} catch (Exception e) {
			}
			dirty = true;
		}

		if (aspect == 5) {
			game.pages.enterFirst();

			try {

				game.pages.reset(0);

			} catch (Exception e) {
			}
			dirty = true;
		}

		if (aspect == 6) {
			game.pages.enterFirst();

			try {

				game.pages.reset(0);

			} catch (Exception e) {
			}

			dirty = true;

		}

		if (dirty)

			game.startAndRender();

	}

	@Override
	public final void setFocusIndex(int posX) {
		boolean dirty = false;

		// Code 4 plays items 63 and 64, while codes 5 and 6 both play 70 and 71. Playback errors
		// are ignored.
		if (posX == 4) {
			try {

				game.pages.switchTo(63, 64);

			} catch (Exception e) {
				
			}

			dirty = true;
		}

		if (posX == 5) {
			try {

				game.pages.switchTo(70, 71);

			} catch (Exception e) {
			}
			dirty = true;
		}

		if (posX == 6) {
			try {

				game.pages.switchTo(70, 71);

			} catch (Exception e) {
				
			}

			dirty = true;

		}

		if (dirty)

			game.startAndRender();
	}

	@Override
	public final void flash() {

	}

	@Override
	public final void clearFocus() {

	}

	@Override
	public final boolean isVisible() {
		return false;
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

}
