package app.screen;

public final class DockScreen extends Sprite {

	public DockScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// Only the image argument is used. The bounds match ShipScreen and ArmoryScreen.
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
		// Shown uses index 1 with sprite 41. Hidden uses index 3 with sprite 45.
		owner.playlist.getSprite(38).group
				.setIndex(1);
		owner.playlist.getSprite(41).reflow();
	}

	@Override
	public final void onHide() {
		owner.playlist.getSprite(38).group
				.setIndex(3);
		owner.playlist.getSprite(45).reflow();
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

		// Pauses the playlist, then plays item (4,3) and marks the end as handled.
		owner.playlist.enterFirst();
		
		owner.currentState
				.playItem(4, 3);

		owner.currentState.endHandled = true;
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
