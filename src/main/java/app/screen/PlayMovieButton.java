/*
 * A button sprite whose tick hides the menus and starts playlist 4 from mark 0. Unlike the Main
 * buttons, it does not call pages.reset(0), so the page set is left as it was. The other hooks
 * either do nothing or hand on to Sprite.
 */
package app.screen;

public final class PlayMovieButton extends Sprite {
    public PlayMovieButton(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(408, 960, 251, 54, 13554, 1, 3, owner, null);
    }

    public final void onInit() {}
    public final void onShow() {}
    public final void onHide() {}
    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // Hides the menus, then plays the feature from its first mark, as the chapter 1 button does.
        owner.pages.enterFirst();
        owner.playerController.playItem(4, 0);
        // This is set after playItem, in the same order as in both Main buttons.
        owner.playerController.endHandled = true;
    }
    public final void onEvent() { super.onEvent(); }
}
