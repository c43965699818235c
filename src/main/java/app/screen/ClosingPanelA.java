package app.screen;

/**
 * Every constructor argument except owner is ignored in favour of fixed values.
 */
public final class ClosingPanelA extends Sprite {
    public ClosingPanelA(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(1294, 959, 163, 52, 8476, 1, 3, owner, null);
    }

    public final void onInit() {}
    public final void onShow() {}
    public final void onHide() {}
    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // Selects entry 0, reflows item 60 and opens item 59, only while item 59 is not open yet.
        if (!owner.pages.get(59).opened) {
            owner.pages.get(59).group.selectScreen(0);
            owner.pages.get(60).reflow();
            owner.pages.get(59).open();
        }
        // Runs whether or not item 59 was already open.
        owner.startAndRender();
    }
    public final void onEvent() { super.onEvent(); }
}
