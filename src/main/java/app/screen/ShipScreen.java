package app.screen;

public final class ShipScreen extends Sprite {

	public ShipScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// Only the image argument is used. Position and size are fixed.
		super(836, 642, 283, 182, image, 1, 1, game, null);
	}

	public final void onInit() {

		// Index 4 reveals sprite 66 and index 3 reveals sprite 3. Any other index does nothing.
		if (owner.currentState.currentIndex == 4) {

			owner.playlist.getSprite(38).redraw();

			if (owner.playlist.getSprite(66).hidden)
				owner.playlist.getSprite(66).onEvent();

			owner.playlist.getSprite(66).reflow();

		} else if (owner.currentState.currentIndex == 3) {

			owner.playlist.getSprite(38).redraw();

			if (owner.playlist.getSprite(3).hidden)
				owner.playlist.getSprite(3).onEvent();

			owner.playlist.getSprite(3).reflow();
		}
	}

	@Override
	public final void onShow() {
		owner.playlist.getSprite(38).group
				.setIndex(0);
		owner.playlist.getSprite(39).reflow();
	}

	@Override
	public final void onHide() {
		owner.playlist.getSprite(38).group
				.setIndex(2);
		owner.playlist.getSprite(43).reflow();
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

		// Pauses the playlist, then plays item (4,12). endHandled is set after that.
		owner.playlist.enterFirst();
		owner.currentState.playItem(4, 12);

		owner.currentState.endHandled = true;
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
