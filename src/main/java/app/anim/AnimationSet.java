/*
 * Advances a fixed-capacity list of animation items together and redraws at most once per pass.
 * Items are appended with addItem; each updateAll call marks a display frame start, steps every
 * active item, and, if any step reported a change, waits for the frame, renders the shared player
 * context and asks it to start.
 */
package app.anim;

import app.anim.item.AnimationItem;
import app.display.Display;
import app.screen.PlayerContext;

public final class AnimationSet {

  private AnimationItem[] items = null;

  private int count = 0;
  private PlayerContext state = null;

  public AnimationSet(int capacity, PlayerContext state) {
    this.items = new AnimationItem[capacity];
    this.state = state;
  }

  /**
   * Items must number at most the constructor's capacity, because the next slot is items[count]
   * and a call past capacity throws ArrayIndexOutOfBoundsException.
   */
  public final void addItem(AnimationItem item) {
    this.items[count] = item;
    this.count++;
  }

  /**
   * Returns true when at least one active item's advance returned true; any exception ends the
   * pass quietly and returns what was gathered so far, skipping the render.
   */
  public final boolean updateAll() {
    boolean changed = false;
    boolean result = false;

    try {
      long now = System.currentTimeMillis();

      Display.markFrameStart();

      for (int i = 0; i < count; i++) {
        AnimationItem item;
        item = items[i];

        if (item.active) {
          result = item.advance(now);
        }

        if (!changed) {
          changed = result;
        }
      }

      // The render comes after every item has stepped, so one frame shows all new positions.
      if (changed) {
        Display.waitFrame();
        state.renderFrame();
        state.tryStart();
      }
    } catch (Exception ex) {
    }

    return changed;
  }

}
