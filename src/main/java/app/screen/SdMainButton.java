/*
 * A smaller Main button sprite. Its tick runs the same four steps as MainMenuButton, in the same
 * order: it hides the menus, resets page 0, plays playlist 3 from mark 0, and sets endHandled. The
 * other hooks do nothing or defer to Sprite.
 */
package app.screen;

public final class SdMainButton extends Sprite {
    public SdMainButton(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(231, 402, 110, 33, 3630, 1, 3, owner, null);
    }

    public final void onInit() {}
    public final void onShow() {}
    public final void onHide() {}
    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // The same as the top menu's Main button.
        owner.pages.enterFirst();
        // Runs after enterFirst, so the reset is the last change made to the page set before
        // playback starts.
        owner.pages.reset(0);
        owner.playerController.playItem(3, 0);
        owner.playerController.endHandled = true;
    }
    public final void onEvent() { super.onEvent(); }
}
