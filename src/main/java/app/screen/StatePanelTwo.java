/*
 * A panel whose tick selects subtitle stream 2, turns subtitling on, and then closes item 53 and
 * brings item 48 forward, the same steps init performs with no state check. Showing selects entry
 * 1 in item 53's group and reflows item 56; hiding selects entry 0 and reflows item 54.
 */
package app.screen;

public final class StatePanelTwo extends Sprite {
    public StatePanelTwo(final int sourceX, final int sourceY,
      final int width, final int height,
      final int startX, final int startY,
      final int frameCount, final PlayerContext owner) {
        // Every constructor argument except owner is ignored in favour of fixed values.
        super(1223, 746, 112, 43, 4816, 1, 1, owner, null);
    }

    public final void onInit() {
        owner.pages.get(53).close();
        // Item 48's event fires only while it is hidden; the reflow after it runs either way.
        if (owner.pages.get(48).hidden) {
            owner.pages.get(48).onEvent();
        }
        owner.pages.get(48).reflow();
    }

    public final void onShow() {
        owner.pages.get(53).group.selectScreen(1);
        owner.pages.get(56).reflow();
    }

    public final void onHide() {
        owner.pages.get(53).group.selectScreen(0);
        owner.pages.get(54).reflow();
    }

    public final void onDestroy() {}
    public final void reflow() { super.reflow(); }
    public final void onUpdate() { super.onUpdate(); }

    public final void onTick() {
        super.onTick();
        owner.playerController.setSubtitleStream(2);
        owner.playerController.setSubtitling(true);

        owner.pages.get(53).close();
        if (owner.pages.get(48).hidden) {
            owner.pages.get(48).onEvent();
        }
        owner.pages.get(48).reflow();
    }
    public final void onEvent() { super.onEvent(); }
}
