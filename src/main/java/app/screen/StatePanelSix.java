/*
 * A panel whose show and hide handlers do the same thing. Each selects entry 1 in item 59's group
 * and reflows item 62, so either event leaves that group in one state. Init closes item 59, then
 * refreshes item 68 when currentIndex is 4 or item 5 when it is 3, firing that item's event first
 * only if it is hidden. Any other value changes nothing.
 */
package app.screen;

public final class StatePanelSix extends Sprite {
    public StatePanelSix(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        // Every constructor argument except owner is ignored, and all the other values passed up
        // are fixed here.
        super(1307, 819, 207, 41, 8487, 1, 1, owner, null);
    }

    public final void onInit() {
        if (owner.playerController.currentIndex == 4) {
            owner.pages.get(59).close();
            if (owner.pages.get(68).hidden) {
                owner.pages.get(68).onEvent();
            }
            owner.pages.get(68).reflow();
        } else if (owner.playerController.currentIndex == 3) {
            owner.pages.get(59).close();
            if (owner.pages.get(5).hidden) {
                owner.pages.get(5).onEvent();
            }
            owner.pages.get(5).reflow();
        }
    }

    public final void onShow() {
        owner.pages.get(59).group.selectScreen(1);
        owner.pages.get(62).reflow();
    }

    public final void onHide() {
        owner.pages.get(59).group.selectScreen(1);
        owner.pages.get(62).reflow();
    }

    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        // The menus are hidden before item 6 starts, and endHandled is set after it.
        owner.pages.enterFirst();
        owner.playerController.playItem(6, 0);
        owner.playerController.endHandled = true;
    }
    public final void onEvent() { super.onEvent(); }
}
