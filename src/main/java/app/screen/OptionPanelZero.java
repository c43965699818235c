/*
 * A panel whose show and hide handlers steer item 6's group: showing selects entry 1 and reflows
 * item 9, while hiding selects entry 15 and reflows item 37. Init closes item 6, then refreshes
 * item 65 when currentIndex is 4 or item 2 when it is 3, firing that item's event first only if it
 * is hidden.
 */
package app.screen;

public final class OptionPanelZero extends Sprite {
    public OptionPanelZero(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        // Only startX comes from the caller; every other constructor argument is replaced by a
        // fixed value.
        super(833, 642, 280, 181, startX, 1, 1, owner, null);
    }

    public final void onInit() {
        if (owner.playerController.currentIndex == 4) {
            owner.pages.get(6).close();
            if (owner.pages.get(65).hidden) {
                owner.pages.get(65).onEvent();
            }
            owner.pages.get(65).reflow();
        } else if (owner.playerController.currentIndex == 3) {
            owner.pages.get(6).close();
            if (owner.pages.get(2).hidden) {
                owner.pages.get(2).onEvent();
            }
            owner.pages.get(2).reflow();
        }
    }

    public final void onShow() {
        owner.pages.get(6).group.selectScreen(1);
        owner.pages.get(9).reflow();
    }

    public final void onHide() {
        owner.pages.get(6).group.selectScreen(15);
        owner.pages.get(37).reflow();
    }

    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // Hides the menus, then plays item 4 at 0 and marks the end as handled.
        owner.pages.enterFirst();
        owner.playerController.playItem(4, 0);
        owner.playerController.endHandled = true;
    }
    public final void onEvent() { super.onEvent(); }
}
