package app.screen;

public final class ResearchScreen extends Sprite {

	public ResearchScreen(int x, int y, int width, int height, int image,
			int nx, int ny, PlayerContext game) {
		// The constructor arguments are ignored. The 1, 2 grid values differ from the 1, 1 used by
		// the single-cell screens.
		super(1094, 834, 142, 54, 7668, 1, 2, game, null);
	}

	public final void onInit() {

		// Index 4 reveals sprite 67 and index 3 reveals sprite 4. Any other index does nothing.
		if (owner.currentState.currentIndex == 4) {

			owner.playlist.getSprite(46).redraw();

			if (owner.playlist.getSprite(67).hidden) {

				owner.playlist.getSprite(67).onEvent();
			}
			owner.playlist.getSprite(67).reflow();

		} else if (owner.currentState.currentIndex == 3) {
			owner.playlist.getSprite(46).redraw();

			if (owner.playlist.getSprite(4).hidden) {

				owner.playlist.getSprite(4).onEvent();
			}
			owner.playlist.getSprite(4).reflow();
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
		// happens unless the active sprite has stopped.
		if (owner.currentState.currentIndex == 3) {

			// If sprite 49 has already stopped, it only re-renders. Otherwise its group is reset
			// and it is halted first.
			if (owner.playlist.getSprite(49).stopped) {
				owner.startAndRender();
			}

			else {
				owner.playlist.getSprite(49).group
						.setIndex(0);
				owner.playlist.getSprite(50).reflow();

				owner.playlist.getSprite(49).halt();
				owner.startAndRender();
			}
		} else if ((owner.currentState.currentIndex == 4)
				&& (owner.currentState.getAudioStream() == 1)) {

			if (owner.playlist.getSprite(49).stopped) {
				owner.startAndRender();
			}

			else {
				owner.playlist.getSprite(49).group
						.setIndex(0);
				owner.playlist.getSprite(50).reflow();

				owner.playlist.getSprite(49).halt();
				owner.startAndRender();
			}
		} else if ((owner.currentState.currentIndex == 4)
				&& (owner.currentState.getAudioStream() == 2)) {

			if (owner.playlist.getSprite(49).stopped) {
				owner.startAndRender();
			}

			else {
				owner.playlist.getSprite(49).group
						.setIndex(1);
				owner.playlist.getSprite(52).reflow();

				owner.playlist.getSprite(49).halt();
				owner.startAndRender();
			}
		} else {
			if (owner.playlist.current().stopped) {

				if (owner.playlist.getSprite(49).stopped) {
					owner.startAndRender();
				}

				else {
					owner.playlist.getSprite(49).group
							.setIndex(0);
					owner.playlist.getSprite(50).reflow();

					owner.playlist.getSprite(49).halt();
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

		// This repeats the onDestroy branching exactly, so the two must be changed together.
		if (owner.currentState.currentIndex == 3) {

			if (owner.playlist.getSprite(49).stopped) {
				owner.startAndRender();
			}

			else {
				owner.playlist.getSprite(49).group
						.setIndex(0);
				owner.playlist.getSprite(50).reflow();

				owner.playlist.getSprite(49).halt();
				owner.startAndRender();
			}
		} else if ((owner.currentState.currentIndex == 4)
				&& (owner.currentState.getAudioStream() == 1)) {

			if (owner.playlist.getSprite(49).stopped) {
				owner.startAndRender();
			}

			else {
				owner.playlist.getSprite(49).group
						.setIndex(0);
				owner.playlist.getSprite(50).reflow();

				owner.playlist.getSprite(49).halt();
				owner.startAndRender();
			}
		} else if ((owner.currentState.currentIndex == 4)
				&& (owner.currentState.getAudioStream() == 2)) {

			if (owner.playlist.getSprite(49).stopped) {
				owner.startAndRender();
			}

			else {
				owner.playlist.getSprite(49).group
						.setIndex(1);
				owner.playlist.getSprite(52).reflow();

				owner.playlist.getSprite(49).halt();
				owner.startAndRender();
			}
		} else {
			if (owner.playlist.current().stopped) {

				if (owner.playlist.getSprite(49).stopped) {
					owner.startAndRender();
				}

				else {
					owner.playlist.getSprite(49).group
							.setIndex(0);
					owner.playlist.getSprite(50).reflow();

					owner.playlist.getSprite(49).halt();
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
