/*
 * Turns remote-control and keyboard presses into player and page actions on a shared player
 * context. Presses arrive through the DVB user-event listener once registerKeys has subscribed a
 * key repository, or through the AWT KeyListener; both entry points are synchronized, pass presses
 * to handleKey and then call startAndRender. handleKey queues codes while lockCount is positive;
 * otherwise it sends playback keys to the player controller under its current owner's lock, arrows
 * and Enter to the active page, and code 461 to the page-entry toggle. The constructor matches the
 * four colour keys to codes 403 to 406 by hue.
 */
package app.input;

import app.screen.InputHandler;
import app.screen.PlayerContext;
import app.screen.PlayerController;
import app.screen.Sprite;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.dvb.event.EventManager;
import org.dvb.event.UserEvent;
import org.dvb.event.UserEventListener;
import org.dvb.event.UserEventRepository;
import org.havi.ui.event.HRcCapabilities;
import org.havi.ui.event.HEventRepresentation;

public final class KeyInputHandler
    implements KeyListener, UserEventListener {

  private PlayerContext state;

  /**
   * Default colour codes; mapColorKeys replaces them with the codes whose reported colours are
   * nearest in hue.
   */
  private int redKey = 403;
  private int greenKey = 404;
  private int blueKey = 405;
  private int yellowKey = 406;

  public KeyInputHandler(PlayerContext state) {
    this.state = state;

    // A failure while reading a key's colour happens before any field is reassigned, so the
    // defaults stay in place.
    try {
      this.mapColorKeys();
    } catch (Exception ex) {
    }
  }

  /**
   * Any failure before addUserEventListener is swallowed and leaves no DVB subscription, so only
   * AWT key events arrive.
   */
  public final void registerKeys() {
    try {
      UserEventRepository repo;
      repo = new UserEventRepository("evt");
      repo.addAllArrowKeys();
      repo.addAllColourKeys();
      repo.addAllNumericKeys();
      repo.addKey(KeyEvent.VK_ENTER);
      repo.addKey(461);
      repo.addKey(425);
      repo.addKey(424);
      repo.addKey(415);
      repo.addKey(KeyEvent.VK_PAUSE);
      repo.addKey(417);
      repo.addKey(412);
      EventManager.getInstance().addUserEventListener(this, repo);
    } catch (Exception ex) {
    }
  }

  /**
   * Only KEY_PRESSED events reach handleKey, but startAndRender runs for every event, including
   * releases.
   */
  public final synchronized void userEventReceived(UserEvent event) {
    if (event.getType() == KeyEvent.KEY_PRESSED) {
      handleKey(event.getCode(), event.getKeyChar());
    }

    state.startAndRender();
  }

  /**
   * Follows the same path as a received press, taking the code and character directly.
   */
  private synchronized void dispatchKey(int keyCode, char keyChar) {
    handleKey(keyCode, keyChar);
    state.startAndRender();
  }

  /**
   * Reads the current item's record in yCoords, eight ints per index; when offset 6 holds 1, it
   * opens a closed page entry or leaves an open one.
   */
  private void activateSelection() {
    int base = state.playerController.getCurrentIndex() * 8;

    if (state.playerController.currentState.yCoords[base + 6] == 1) {
      Sprite entry = state.pages.current();

      if (!entry.opened) {
        entry.open();
      } else {
        state.pages.leaveCurrent();
      }
    }

    InputHandler handler = state.playerController.currentState.owner;
    int index = state.playerController.currentIndex;
  }

  /**
   * Acts only when the current page entry is open and an active page exists. Enter ticks the page
   * and renders a frame; each arrow first calls its own hook on the page (left onHide, up
   * onDestroy, right onShow, down onInit).
   */
  private void handleArrowKey(int keyCode) {
    Sprite playing;
    playing = state.pages.current();

    if (!playing.opened) return;

    Sprite page;
    page = state.activePage;

    if (page == null) return;

    // indexTable holds five ints per groupId, with offsets 0 to 3 naming the neighbour for up,
    // down, left and right and -1 meaning none; groupId 2 with Right reads indexTable[13].
    int slot = page.groupId * 5;
    int cursor = 0;
    Sprite target = null;

    switch (keyCode) {
      case KeyEvent.VK_ENTER:
        page.onTick();
        state.renderFrame();
        break;

      case KeyEvent.VK_LEFT:
        if (page != null) page.onHide();
        cursor = state.pages.indexTable[slot + 2];
        if (cursor != -1) target = state.pages.get(cursor);
        break;

      case KeyEvent.VK_UP:
        if (page != null) page.onDestroy();
        cursor = state.pages.indexTable[slot];
        if (cursor != -1) target = state.pages.get(cursor);
        break;

      case KeyEvent.VK_RIGHT:
        if (page != null) page.onShow();
        cursor = state.pages.indexTable[slot + 3];
        if (cursor != -1) target = state.pages.get(cursor);
        break;

      case KeyEvent.VK_DOWN:
        if (page != null) page.onInit();
        cursor = state.pages.indexTable[slot + 1];
        if (cursor != -1) target = state.pages.get(cursor);
        break;
    }

    // The neighbour is reflowed only if one exists, after the current page's hook has run.
    if (target != null) {
      target.reflow();
    }
  }

  private void handleColorKey(int keyCode) {
    // These comparisons use the hue-mapped fields, so a press is matched by the colour the remote
    // shows, not by its fixed code.
    if (keyCode == redKey) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    }

    if (keyCode == greenKey) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    }

    if (keyCode == yellowKey) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    }

    if (keyCode == blueKey) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    }

    if (keyCode == 406) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    }
  }

  /**
   * Assigns red, green, blue and yellow in that order, each taking the nearest hue still free, so
   * an earlier colour wins a close call.
   */
  private void mapColorKeys() {
    float[] hues;
    hues = new float[]{
        hueForKey(0), hueForKey(1), hueForKey(2), hueForKey(3)
    };

    redKey = findClosestHue(hues, Color.red);
    // 1000 lies far outside any hue distance, which starts at 100, so a taken key is skipped by
    // later searches. If key 405 shows red, redKey becomes 2 + 403 = 405.
    hues[redKey] = 1000;
    redKey += 403;

    greenKey = findClosestHue(hues, Color.green);
    hues[greenKey] = 1000;
    greenKey += 403;

    blueKey = findClosestHue(hues, Color.blue);
    hues[blueKey] = 1000;
    blueKey += 403;

    yellowKey = findClosestHue(hues, Color.yellow);
    hues[yellowKey] = 1000;
    yellowKey += 403;
  }

  /**
   * Returns the index with the smallest wrapped hue distance; equal distances go to the later
   * index because of >=, and -1 comes back only if no distance is 100 or less.
   */
  private int findClosestHue(float[] values, Color color) {
    float target = colorToHue(color);
    int bestIndex = -1;
    float bestDistance = 100;

    for (int i = 0; i < values.length; i++) {
      float delta;
      delta = Math.abs(target - values[i]);

      // Hue wraps around the colour circle, so 0.95 and 0.05 come out 0.1 apart instead of 0.9.
      if (delta > 0.5f && delta <= 1.0f) {
        delta = 1.0f - delta;
      }

      if (bestDistance >= delta) {
        bestIndex = i;
        bestDistance = delta;
      }
    }

    return bestIndex;
  }

  private float hueForKey(int offset) {
    int keyCode;
    keyCode = offset + 403;

    HEventRepresentation representation;
    // Asks the platform how it draws key 403 + offset; that representation supplies the colour.
    representation = HRcCapabilities.getRepresentation(keyCode);
    Color color = representation.getColor();

    return colorToHue(color);
  }

  private static float colorToHue(Color color) {
    float[] hsb;
    hsb = Color.RGBtoHSB(
        color.getRed(),
        color.getGreen(),
        color.getBlue(),
        null);

    // RGBtoHSB gives hue as a fraction of the circle, and subtracting its floor keeps the result
    // at 0 or above and below 1.
    return hsb[0] - (float) Math.floor(hsb[0]);
  }

  /**
   * Runs under this handler's lock, like both entry points, so presses are handled one at a time.
   */
  private synchronized void handleKey(int keyCode, char keyChar) {

    // keys arriving while locked are queued
    if (state.lockCount > 0) {
      // Only the code is queued and the character is dropped; the entry point still calls
      // startAndRender after this return.
      state.queuedKeys.add(new Integer(keyCode));
      return;
    }

    switch (keyCode) {
      case KeyEvent.VK_BACK_SPACE:
        break;

      // Play, pause, rate up and rate down each lock the controller's current owner before calling
      // it, so they do not overlap other work that locks that owner.
      case 415: {
        PlayerController controller = state.playerController;
        synchronized (controller.currentState.owner) {
          controller.play();

          InputHandler srcHandler;
          srcHandler = controller.currentState.owner;

          int srcIndex;
          srcIndex = controller.getCurrentIndex();

          InputHandler destHandler;
          destHandler = srcHandler;
        }
        break;
      }

      case KeyEvent.VK_PAUSE: {
        PlayerController controller = state.playerController;
        synchronized (controller.currentState.owner) {
          controller.pause();

          InputHandler srcHandler;
          srcHandler = controller.currentState.owner;

          int srcIndex;
          srcIndex = controller.getCurrentIndex();

          InputHandler destHandler;
          destHandler = srcHandler;
        }
        break;
      }

      case 417: {
        PlayerController controller = state.playerController;
        synchronized (controller.currentState.owner) {
          controller.increaseRate();

          InputHandler srcHandler;
          srcHandler = controller.currentState.owner;

          int srcIndex;
          srcIndex = controller.getCurrentIndex();

          InputHandler destHandler;
          destHandler = srcHandler;
        }
        break;
      }

      // Follows the same path as handleArrowKey, inline: nothing happens unless the current page
      // entry is open and there is an active page.
      case KeyEvent.VK_UP:
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_LEFT:
      case KeyEvent.VK_RIGHT:
      case KeyEvent.VK_ENTER: {
        Sprite entry;
        Sprite page;

        entry = state.pages.current();
        if (entry.opened) {
          page = state.activePage;
          if (page != null) {
            int slot = page.groupId * 5;
            int cursor = 0;
            Sprite target = null;

            switch (keyCode) {
              case KeyEvent.VK_ENTER:
                page.onTick();
                state.renderFrame();
                break;

              case KeyEvent.VK_LEFT:
                if (page != null) page.onHide();
                cursor = state.pages.indexTable[slot + 2];
                if (cursor != -1) target = state.pages.get(cursor);
                break;

              case KeyEvent.VK_UP:
                if (page != null) page.onDestroy();
                cursor = state.pages.indexTable[slot];
                if (cursor != -1) target = state.pages.get(cursor);
                break;

              case KeyEvent.VK_RIGHT:
                if (page != null) page.onShow();
                cursor = state.pages.indexTable[slot + 3];
                if (cursor != -1) target = state.pages.get(cursor);
                break;

              case KeyEvent.VK_DOWN:
                if (page != null) page.onInit();
                cursor = state.pages.indexTable[slot + 1];
                if (cursor != -1) target = state.pages.get(cursor);
                break;
            }

            if (target != null) {
              target.reflow();
            }
          }
        }
        break;
      }

      // Skips forward to the next mark; 424 below skips back to the previous one.
      case 425:
        state.playerController.skipToNextMarkLocked();
        break;

      case KeyEvent.VK_SPACE:
        break;

      case KeyEvent.VK_0:
      case KeyEvent.VK_1:
      case KeyEvent.VK_2:
      case KeyEvent.VK_3:
      case KeyEvent.VK_4:
      case KeyEvent.VK_5:
      case KeyEvent.VK_6:
      case KeyEvent.VK_7:
      case KeyEvent.VK_8:
      case KeyEvent.VK_9:
        break;

      // Same toggle as activateSelection: with current index 3 it reads yCoords[30], and a value
      // of 1 opens a closed entry or leaves an open one.
      case 461: {
        int base = state.playerController.getCurrentIndex() * 8;

        if (state.playerController.currentState.yCoords[base + 6] == 1) {
          Sprite entry = state.pages.current();

          if (!entry.opened) {
            entry.open();
          } else {
            state.pages.leaveCurrent();
          }
        }

        InputHandler handler = state.playerController.currentState.owner;
        int index = state.playerController.currentIndex;
        break;
      }

      case 424:
        state.playerController.skipToPreviousMarkLocked();
        break;

      case 403:
      case 404:
      case 405:
      case 406:
      case 407:
      case 408:
        if (keyCode == redKey) {
          InputHandler handler = state.playerController.currentState.owner;
          int index = state.playerController.currentIndex;
        }

        if (keyCode == greenKey) {
          InputHandler handler = state.playerController.currentState.owner;
          int index = state.playerController.currentIndex;
        }

        if (keyCode == yellowKey) {
          InputHandler handler = state.playerController.currentState.owner;
          int index = state.playerController.currentIndex;
        }

        if (keyCode == blueKey) {
          InputHandler handler = state.playerController.currentState.owner;
          int index = state.playerController.currentIndex;
        }

        if (keyCode == 406) {
          InputHandler handler = state.playerController.currentState.owner;
          int index = state.playerController.currentIndex;
        }
        break;

      case 412: {
        PlayerController controller = state.playerController;
        synchronized (controller.currentState.owner) {
          controller.decreaseRate();
          InputHandler srcHandler;
          srcHandler = controller.currentState.owner;

          int srcIndex;
          srcIndex = controller.getCurrentIndex();

          InputHandler destHandler;
          destHandler = srcHandler;
        }
        break;
      }
    }
  }

  public final void keyTyped(KeyEvent event) {
  }

  /**
   * Codes 403 to 406 are handled here and never reach handleKey, so AWT colour presses are not
   * queued while locked; startAndRender still runs for every press.
   */
  public final synchronized void keyPressed(KeyEvent event) {
    int keyCode = event.getKeyCode();
    event.getKeyChar();

    if (keyCode == 403) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    } else if (keyCode == 404) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    } else if (keyCode == 405) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    } else if (keyCode == 406) {
      InputHandler handler = state.playerController.currentState.owner;
      int index = state.playerController.currentIndex;
    } else {
      handleKey(event.getKeyCode(), event.getKeyChar());
    }

    state.startAndRender();
  }

  public final void keyReleased(KeyEvent event) {
  }

  private static void idleHook() {
  }

  private static void clearHooks() {
  }

  private static void resetHook() {
  }
}
