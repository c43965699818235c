package app.screen;

import app.anim.Renderer;

/**
 * Only chapterReached, playListEnded and playListStarted do anything here. They act on fixed
 * playlist and chapter numbers, and every other Renderer call is ignored.
 */
public final class InputHandler implements Renderer {

	private PlayerContext context = null;
	private StageState stage;

	public InputHandler(PlayerContext context) {
		super();
		this.context = context;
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
	public final void setScale(int scale) {
	}

	@Override
	public final void setDepth(int depth) {
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void chapterReached(int playList, int chapter) {

		boolean dirty = false;

		// Resets the current page's group to index 0 and opens it, but only if it is not open
		// yet. The screen is re-rendered in either case.
		if ((playList == 3) && (chapter == 1)) {

			if (!context.pages.current().opened) {

				context.pages.current().group
						.selectScreen(0);

				context.pages.get(1).reflow();
				context.pages.current().open();
				context.pages.current().opened = true;
			}

			// When (3,1) matches, startAndRender runs here and then again at the end, because
			// dirty is set.
			context.startAndRender();

			dirty = true;
		}

		if ((playList == 3) && (chapter == 2)) {

			context.playerController.playItem(3, 0);
			context.playerController.endHandled = true;
			dirty = true;

		}


		if (dirty)

			context.startAndRender();
	}

	@Override
	public final void playListEnded(int playList) {
		boolean dirty = false;

		// Playlists 4, 5 and 6 all do the same thing: hide the menus, then reset to page 0.
		// Failures from reset are swallowed.
		if (playList == 4) {
			context.pages.enterFirst();

			try {

				context.pages.reset(0);

			} catch (Exception e) {
			}
			dirty = true;
		}

		if (playList == 5) {
			context.pages.enterFirst();

			try {

				context.pages.reset(0);

			} catch (Exception e) {
			}
			dirty = true;
		}

		if (playList == 6) {
			context.pages.enterFirst();

			try {

				context.pages.reset(0);

			} catch (Exception e) {
			}

			dirty = true;

		}

		if (dirty)

			context.startAndRender();

	}

	@Override
	public final void playListStarted(int playList) {
		boolean dirty = false;

		// Playlist 4 switches to pages 63 and 64, while 5 and 6 both switch to 70 and 71. Errors
		// are ignored.
		if (playList == 4) {
			try {

				context.pages.switchTo(63, 64);

			} catch (Exception e) {
				
			}

			dirty = true;
		}

		if (playList == 5) {
			try {

				context.pages.switchTo(70, 71);

			} catch (Exception e) {
			}
			dirty = true;
		}

		if (playList == 6) {
			try {

				context.pages.switchTo(70, 71);

			} catch (Exception e) {
				
			}

			dirty = true;

		}

		if (dirty)

			context.startAndRender();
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
