package app.screen;

/**
 * Every constructor argument except owner is ignored in favour of fixed values.
 */
public final class ClosingPanelC extends Sprite {
    public ClosingPanelC(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(1112, 962, 125, 47, 5875, 1, 3, owner, null);
    }

    public final void onInit() {}
    public final void onShow() {}
    public final void onHide() {}
    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // Selects entry 0, reflows item 47 and opens item 46, only while item 46 is not open yet.
        if (!owner.pages.get(46).opened) {
            owner.pages.get(46).group.selectScreen(0);
            owner.pages.get(47).reflow();
            owner.pages.get(46).open();
        }
        // Runs whether or not item 46 was already open.
        owner.startAndRender();
    }
    public final void onEvent() { super.onEvent(); }
}
