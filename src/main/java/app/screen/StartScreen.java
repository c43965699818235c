package app.screen;

public final class StartScreen extends Sprite {

	public StartScreen(PlayerContext game, ScreenSwitcher raster) {

		// Position, size and image are fixed here. No caller value sets them.
		super(833, 447, 253, 185, 46805, 1, 1, game, raster);

		// set the clipping region to the interactive region
		clipRect = getBounds();

		addFrame(new OrangeTexture());

		visible = true;

		restart();

	}
}
