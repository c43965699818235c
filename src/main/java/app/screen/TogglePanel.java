package app.screen;

/**
 * Every constructor argument except owner is ignored in favour of fixed values.
 */
public final class TogglePanel extends Sprite {
    public TogglePanel(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        super(353, 403, 75, 32, 2400, 1, 3, owner, null);
    }

    public final void onInit() {}
    public final void onShow() {}
    public final void onHide() {}
    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // State 5 selects entry 1 of item 74's group and reflows item 77; state 6 selects entry 0
        // and reflows item 75.
        if (owner.playerController.currentIndex == 5) {
            // The selection and open run only while item 74 is not open yet, so a repeat tick
            // does not reapply them.
            if (!owner.pages.get(74).opened) {
                owner.pages.get(74).group.selectScreen(1);
                owner.pages.get(77).reflow();
                owner.pages.get(74).open();
            }
            // Runs in both states even when item 74 was already open; any other state does
            // nothing.
            owner.startAndRender();
        } else if (owner.playerController.currentIndex == 6) {
            if (!owner.pages.get(74).opened) {
                owner.pages.get(74).group.selectScreen(0);
                owner.pages.get(75).reflow();
                owner.pages.get(74).open();
            }
            owner.startAndRender();
        }
    }
    public final void onEvent() { super.onEvent(); }
}
