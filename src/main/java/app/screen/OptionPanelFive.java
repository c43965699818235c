package app.screen;

/**
 * Only startX and owner are used; the geometry is fixed and shared with the other option panels.
 */
public final class OptionPanelFive extends Sprite {
    public OptionPanelFive(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(833, 642, 280, 181, startX, 1, 1, owner, null);
    }

    public final void onInit() {
        // State 4 uses item 65 and state 3 uses item 2; other states do nothing.
        if (owner.currentState.currentIndex == 4) {
            owner.playlist.get(6).redraw();
            if (owner.playlist.get(65).hidden) {
                owner.playlist.get(65).onEvent();
            }
            owner.playlist.get(65).reflow();
        } else if (owner.currentState.currentIndex == 3) {
            owner.playlist.get(6).redraw();
            if (owner.playlist.get(2).hidden) {
                owner.playlist.get(2).onEvent();
            }
            owner.playlist.get(2).reflow();
        }
    }

    /**
     * Showing selects entry 6 and reflows item 19; hiding selects entry 4 and reflows item 15.
     */
    public final void onShow() {
        owner.playlist.get(6).group.select(6);
        owner.playlist.get(19).reflow();
    }

    public final void onHide() {
        owner.playlist.get(6).group.select(4);
        owner.playlist.get(15).reflow();
    }

    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // Resets the playlist, then plays item 4 at 5 and marks the end as handled.
        owner.playlist.reset();
        owner.currentState.playItem(4, 5);
        owner.currentState.endHandled = true;
    }
    public final void onEvent() { super.onEvent(); }
}
