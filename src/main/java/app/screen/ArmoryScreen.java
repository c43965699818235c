package app.screen;

public final class ArmoryScreen extends Sprite {

	public ArmoryScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// Only the image argument is used. The bounds match ShipScreen and DockScreen.
		super(836, 642, 283, 182, image, 1, 1, game, null);
	}

	public final void onInit() {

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
		// Shown uses index 2 with sprite 43. Hidden uses index 0 with sprite 39, which is the
		// reverse of ShipScreen.
		owner.playlist.getSprite(38).group
				.setIndex(2);
		owner.playlist.getSprite(43).reflow();
	}

	@Override
	public final void onHide() {
		owner.playlist.getSprite(38).group
				.setIndex(0);
		owner.playlist.getSprite(39).reflow();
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

		// Pauses the playlist, then plays item (4,5) and marks the end as handled.
		owner.playlist.enterFirst();
		owner.currentState.playItem(4, 5);

		owner.currentState.endHandled = true;
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
