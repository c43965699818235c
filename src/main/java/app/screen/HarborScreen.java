package app.screen;

public final class HarborScreen extends Sprite {

	public HarborScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// Only the image argument is used. Position and size are fixed.
		super(833, 642, 280, 181, image, 1, 1, game, null);
	}

	public final void onInit() {

		// Index 4 reveals sprite 65 and index 3 reveals sprite 2. Any other index does nothing.
		if (owner.currentState.currentIndex == 4) {

			owner.playlist.getSprite(6).redraw();

			if (owner.playlist.getSprite(65).hidden)
				owner.playlist.getSprite(65).onEvent();
			owner.playlist.getSprite(65).reflow();

		} else if (owner.currentState.currentIndex == 3) {

			owner.playlist.getSprite(6).redraw();
			if (owner.playlist.getSprite(2).hidden)
				owner.playlist.getSprite(2).onEvent();
			owner.playlist.getSprite(2).reflow();

		}
	}

	@Override
	public final void onShow() {
		owner.playlist.getSprite(6).group
				.setIndex(0);
		owner.playlist.getSprite(7).reflow();
	}

	@Override
	public final void onHide() {
		// Hiding selects group index 14, paired with sprite 35.
		owner.playlist.getSprite(6).group
				.setIndex(14);
		owner.playlist.getSprite(35).reflow();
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

		// Pauses the playlist, then plays item (4,15) and marks the end as handled.
		owner.playlist.enterFirst();
		owner.currentState
				.playItem(4, 15);

		owner.currentState.endHandled = true;
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
