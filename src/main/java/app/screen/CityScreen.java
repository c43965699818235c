package app.screen;

public final class CityScreen extends Sprite {

	public CityScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// The constructor arguments are ignored. Bounds and image are fixed.
		super(1135, 742, 260, 46, 11960, 1, 1, game, null);
	}

	@Override
	public final void onInit() {

		// Sprite 47 is revealed only when it is hidden, and it is reflowed in either case.
		owner.playlist.getSprite(49).redraw();

		if (owner.playlist.getSprite(47).hidden) {

			owner.playlist.getSprite(47).onEvent();
		}
		owner.playlist.getSprite(47).reflow();
	}

	@Override
	public final void onShow() {
		owner.playlist.getSprite(49).group
				.setIndex(0);
		owner.playlist.getSprite(50).reflow();
	}

	@Override
	public final void onHide() {
		owner.playlist.getSprite(49).group
				.setIndex(0);
		owner.playlist.getSprite(50).reflow();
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

		// Selects audio stream 2. ResearchScreen checks this value on destroy and tick.
		owner.currentState.setAudioStream(2);

		owner.playlist.getSprite(49).redraw();

		if (owner.playlist.getSprite(47).hidden) {

			owner.playlist.getSprite(47).onEvent();
		}
		owner.playlist.getSprite(47).reflow();
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
