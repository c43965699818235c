/*
 * Moves one sprite toward a target position in fixed 100 ms steps and reports arrival to the
 * shared player context. The constructor picks a duration and a mode from the context's readiness
 * and version_num. advance, called by AnimationSet with a timestamp it does not use, locks the
 * sprite, moves it by elapsed/duration of the distance still left, sets sprite state 3 while
 * moving and 5 on a checked arrival, and on arrival clears active and moves the context's
 * lockDepth by one. targetX always pairs with posY and targetY with posX.
 */
package app.anim.item;

import app.screen.PlayerContext;
import app.screen.Sprite;

public final class AnimationItem {

  /**
   * The sprite being moved, and also the lock that advance holds, so items sharing a sprite step
   * it one at a time.
   */
  private Sprite tile;
  private PlayerContext board;
  /**
   * True only inside a step; each arrival path resets it to false before returning, so arrival
   * shows through active and lockDepth.
   */
  private boolean done = false;

  /**
   * AnimationSet calls advance only while this is true, and every arrival path clears it.
   */
  public boolean active = false;
  public boolean waiting = false;

  /**
   * Compared against and written into the sprite's posY, while targetY goes with posX.
   */
  public int targetX = 0;
  public int targetY = 0;

  private float duration = 0;
  private float startValue = 0;

  public long elapsed = 0;

  private int direction = 0;
  /**
   * In mode 2 this alternates 0 and 1, so every second call moves without checking for arrival;
   * other modes just keep counting.
   */
  private int stepCount = 0;
  /**
   * Stays 3 unless the constructor finds a ready board; only mode 2 takes the alternating branch.
   */
  private int mode = 3;

  public AnimationItem(
      PlayerContext board, int duration, Sprite tile,
      int targetX, int targetY, int direction) {
    this.board = board;
    // Keeps the caller's duration as a float so the not-ready branch can restore it.
    this.startValue = duration;
    this.duration = this.startValue;

    // A ready board picks the timing from version_num: exactly 2 keeps the given duration, 1.1 up
    // to anything other than 2 halves it and takes mode 2, and lower scores get zero duration with
    // mode 1.
    if (this.board.ready) {
      this.duration = 1000;

      if (this.board.version_num == 2) {
        this.duration = duration;
      } else if (this.board.version_num >= 1.1) {
        // Integer division happens before the float store, so a duration of 1001 becomes 500.
        this.duration = duration / 2;
        this.mode = 2;
      } else {
        this.duration = 0;
        this.mode = 1;
      }
    } else {
      this.duration = this.startValue;
    }

    this.tile = tile;
    this.targetX = targetX;
    this.targetY = targetY;
    this.direction = direction;
  }

  /**
   * Returns false only when done is already set on entry; since each arrival path clears done, a
   * step that arrives still returns true.
   */
  public final synchronized boolean advance(long time) {
    // The method lock covers this item, and the sprite lock covers every item sharing the sprite.
    synchronized (tile) {
      if (done) return false;

      int startY, startX;
      // Positions are read fresh each call and used as the starting point, so each step covers a
      // share of the distance left, not of the original path.
      startY = tile.posY;
      startX = tile.posX;

      done = (targetX == tile.posY) && (tile.posX == targetY);

      // A move that reached its target on a step without the completion check ends here, with
      // the same lock depth change as a checked arrival.
      if (done) {
        active = false;
        tile.updateChildren();
        done = false;
        waiting = false;

        if (direction == 1) {
          board.lockDepth++;
        } else {
          board.lockDepth--;
        }
      } else {
        // Each call counts as 100 no matter how much time passed.
        elapsed += 100;

        if (mode == 2 && stepCount == 1) {
          stepCount = 0;

          // Progress is elapsed over duration, so with duration 1000 the fifth call gives 500/1000
          // = 0.5 of the remaining distance; it stops at 1, so a zero duration goes straight to
          // the target and a step past the duration does not overshoot it.
          float progress = Math.min(1, elapsed / duration);

          // An axis already at its target is left alone, so its frame offset is not sent again.
          if (targetX - startY != 0) {
            tile.posY = Math.round(startY + (progress * (targetX - startY)));
            tile.setFrameOffsetY(tile.posY);
          }

          if (targetY - startX != 0) {
            tile.posX = Math.round(startX + (progress * (targetY - startX)));
            tile.setFrameOffsetX(tile.posX);
          }
        } else {
          stepCount++;

          float progress = Math.min(1, elapsed / duration);

          if (targetX - startY != 0) {
            // Example with posY 0, targetX 100, duration 1000: call 1 gives round(0 + 0.1 * 100) =
            // 10, call 2 gives round(10 + 0.2 * 90) = 28, call 3 gives round(28 + 0.3 * 72) = 50.
            tile.posY = Math.round(startY + (progress * (targetX - startY)));
            tile.setFrameOffsetY(tile.posY);
          }

          if (targetY - startX != 0) {
            tile.posX = Math.round(startX + (progress * (targetY - startX)));
            tile.setFrameOffsetX(tile.posX);
          }

          done = (targetX == tile.posY) && (tile.posX == targetY);

          if (done) {
            // The sprite gets state 5 only when a checked step lands on the target; the unchecked
            // mode-2 branch leaves its state as it was.
            tile.state = 5;
            active = false;
            tile.updateChildren();
            done = false;
            waiting = false;

            // Direction 1 raises lockDepth on arrival and any other value lowers it.
            if (direction == 1) {
              board.lockDepth++;
            } else {
              board.lockDepth--;
            }
          } else {
            tile.state = 3;
          }
        }
      }

      return true;
    }
  }

  /**
   * Runs the same step as advance, but without the locks or the early return on done, and returns
   * nothing.
   */
  private void stepAnimation() {
    int startY = tile.posY;
    int startX = tile.posX;

    done = (targetX == tile.posY) && (tile.posX == targetY);

    if (done) {
      active = false;
      tile.updateChildren();
      done = false;
      waiting = false;

      if (direction == 1) {
        board.lockDepth++;
      } else {
        board.lockDepth--;
      }
      return;
    }

    elapsed += 100;

    if (mode == 2 && stepCount == 1) {
      stepCount = 0;

      float progress = Math.min(1, elapsed / duration);

      if (targetX - startY != 0) {
        tile.posY = Math.round(startY + (progress * (targetX - startY)));
        tile.setFrameOffsetY(tile.posY);
      }

      if (targetY - startX != 0) {
        tile.posX = Math.round(startX + (progress * (targetY - startX)));
        tile.setFrameOffsetX(tile.posX);
      }
      return;
    }

    stepCount++;

    float progress = Math.min(1, elapsed / duration);

    if (targetX - startY != 0) {
      tile.posY = Math.round(startY + (progress * (targetX - startY)));
      tile.setFrameOffsetY(tile.posY);
    }

    if (targetY - startX != 0) {
      tile.posX = Math.round(startX + (progress * (targetY - startX)));
      tile.setFrameOffsetX(tile.posX);
    }

    done = (targetX == tile.posY) && (tile.posX == targetY);

    if (done) {
      tile.state = 5;
      active = false;
      tile.updateChildren();
      done = false;
      waiting = false;

      if (direction == 1) {
        board.lockDepth++;
      } else {
        board.lockDepth--;
      }
      return;
    }

    tile.state = 3;
  }

  /**
   * Snaps the sprite straight to its target only when elapsed is exactly 100; otherwise it adds
   * 100 and sets state 3. A fresh item with elapsed 0 therefore snaps on the second call, and once
   * elapsed passes 100 it never snaps.
   */
  private void finish() {
    if (elapsed == 100) {
      tile.posY = targetX;
      tile.setFrameOffsetY(tile.posY);

      tile.posX = targetY;
      tile.setFrameOffsetX(tile.posX);

      // The snap path clears active and adjusts lockDepth like an arrival, but does not set sprite
      // state 5.
      tile.getBounds();
      active = false;
      tile.updateChildren();
      done = false;
      waiting = false;

      if (direction == 1) {
        board.lockDepth++;
      } else {
        board.lockDepth--;
      }
      return;
    }

    elapsed += 100;
    tile.state = 3;
  }

  /**
   * Reads the field without locking; the step methods reset done before returning, so between
   * steps this reports false.
   */
  public final boolean isDone() {
    return done;
  }

}
