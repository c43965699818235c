package app.screen;

/**
 * Every constructor argument except owner is ignored in favour of fixed values.
 */
public final class StatePanelFive extends Sprite {
    public StatePanelFive(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(1347, 819, 109, 41, 4469, 1, 1, owner, null);
    }

    public final void onInit() {
        // Only states 4 and 3 do anything; state 4 works on item 68 and state 3 on item 5.
        if (owner.currentState.currentIndex == 4) {
            owner.playlist.get(59).redraw();
            // onEvent runs only for a hidden item, but reflow always follows.
            if (owner.playlist.get(68).hidden) {
                owner.playlist.get(68).onEvent();
            }
            owner.playlist.get(68).reflow();
        } else if (owner.currentState.currentIndex == 3) {
            owner.playlist.get(59).redraw();
            if (owner.playlist.get(5).hidden) {
                owner.playlist.get(5).onEvent();
            }
            owner.playlist.get(5).reflow();
        }
    }

    /**
     * Show and hide do the same thing here.
     */
    public final void onShow() {
        owner.playlist.get(59).group.select(0);
        owner.playlist.get(60).reflow();
    }

    public final void onHide() {
        owner.playlist.get(59).group.select(0);
        owner.playlist.get(60).reflow();
    }

    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // The playlist is reset before item 5 starts, and endHandled is set after it.
        owner.playlist.reset();
        owner.currentState.playItem(5, 0);
        owner.currentState.endHandled = true;
    }
    public final void onEvent() { super.onEvent(); }
}
