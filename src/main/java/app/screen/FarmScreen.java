package app.screen;

public final class FarmScreen extends Sprite {

	public FarmScreen(int x, int y, int width, int height, int image, int nx,
			int ny, PlayerContext game) {
		// The constructor arguments are ignored. Bounds and image are fixed.
		super(1211, 743, 132, 46, 6072, 1, 1, game, null);
	}

	@Override
	public final void onInit() {

		owner.playlist.getSprite(53).redraw();

		if (owner.playlist.getSprite(48).hidden) {

			owner.playlist.getSprite(48).onEvent();
		}
		owner.playlist.getSprite(48).reflow();
	}

	@Override
	public final void onShow() {
		// Shown uses group index 2 with sprite 58. Hidden uses index 1 with sprite 56.
		owner.playlist.getSprite(53).group
				.setIndex(2);
		owner.playlist.getSprite(58).reflow();
	}

	@Override
	public final void onHide() {
		owner.playlist.getSprite(53).group
				.setIndex(1);
		owner.playlist.getSprite(56).reflow();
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

		// Turns on subtitles with stream 1. TradeScreen branches on these values.
		owner.currentState.setSubtitleStream(1);
		owner.currentState.setSubtitling(true);

		owner.playlist.getSprite(53).redraw();

		if (owner.playlist.getSprite(48).hidden) {

			owner.playlist.getSprite(48).onEvent();
		}
		owner.playlist.getSprite(48).reflow();
	}

	@Override
	public final void onEvent() {
		super.onEvent();
	}
}
