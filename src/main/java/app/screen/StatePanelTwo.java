package app.screen;

/**
 * Every constructor argument except owner is ignored in favour of fixed values.
 */
public final class StatePanelTwo extends Sprite {
    public StatePanelTwo(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(1223, 746, 112, 43, 4816, 1, 1, owner, null);
    }

    /**
     * Unlike the other state panels, this runs whatever the current state is.
     */
    public final void onInit() {
        owner.playlist.get(53).redraw();
        if (owner.playlist.get(48).hidden) {
            owner.playlist.get(48).onEvent();
        }
        owner.playlist.get(48).reflow();
    }

    /**
     * Showing selects entry 1 and reflows item 56; hiding selects entry 0 and reflows item 54.
     */
    public final void onShow() {
        owner.playlist.get(53).group.select(1);
        owner.playlist.get(56).reflow();
    }

    public final void onHide() {
        owner.playlist.get(53).group.select(0);
        owner.playlist.get(54).reflow();
    }

    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // The subtitle stream is set before subtitling is turned on; the rest repeats onInit.
        owner.currentState.setSubtitleStream(2);
        owner.currentState.setSubtitling(true);

        owner.playlist.get(53).redraw();
        if (owner.playlist.get(48).hidden) {
            owner.playlist.get(48).onEvent();
        }
        owner.playlist.get(48).reflow();
    }
    public final void onEvent() { super.onEvent(); }
}
