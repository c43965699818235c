/*
 * A close-button sprite whose size and place are fixed in the super call. Each tick runs Sprite's
 * own tick, then leaves the current page of the owner's page set. The other hooks either do
 * nothing or hand straight on to Sprite.
 */
package app.screen;

public final class CloseButton extends Sprite {
    public CloseButton(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(1489, 980, 40, 30, 1200, 1, 3, owner, null);
    }

    public final void onInit() {}
    public final void onShow() {}
    public final void onHide() {}
    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // Hides the shown pop-up, as the pop-up key does.
        owner.pages.leaveCurrent();
    }
    public final void onEvent() { super.onEvent(); }
}
