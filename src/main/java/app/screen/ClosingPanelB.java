package app.screen;

/**
 * Every constructor argument except owner is ignored in favour of fixed values.
 */
public final class ClosingPanelB extends Sprite {
    public ClosingPanelB(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(925, 964, 127, 52, 6604, 1, 3, owner, null);
    }

    public final void onInit() {}
    public final void onShow() {}
    public final void onHide() {}
    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // Selects entry 0, reflows item 39 and opens item 38, only while item 38 is not open yet.
        if (!owner.pages.get(38).opened) {
            owner.pages.get(38).group.selectScreen(0);
            owner.pages.get(39).reflow();
            owner.pages.get(38).open();
        }
        // Runs whether or not item 38 was already open.
        owner.startAndRender();
    }
    public final void onEvent() { super.onEvent(); }
}
