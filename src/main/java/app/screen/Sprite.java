/*
 * Represents a drawable, multi-frame element with a position, optional child sprites and
 * membership in a switcher group. The add methods load frames into a fixed-size array, filling
 * slots in order through frameIndex, and decoded images are shared through CacheRegistry keyed by
 * the level record's title. The frame-selection methods swap the current image and queue the
 * sprite with the owner's renderer. Layout, visibility and lifecycle work is handed to WidgetOps.
 * Throughout, posY carries the horizontal coordinate and posX the vertical one, as the drawImage
 * calls show, and moving a sprite through updateChildren also moves its children and the other
 * members of its switcher.
 */
package app.screen;

import app.anim.item.AnimationItem;
import app.refresh.CacheRegistry;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.HashMap;

public class Sprite {
  public int posX = 0;
  public int posY = 0;
  public int savedX = 0;
  public int savedY = 0;
  public int anchorX = 0;
  public int anchorY = 0;
  public int width = 0;
  public int height = 0;
  private int cursorX;
  private int cursorY;
  public int frameIndex;
  public int groupId = 0;
  /**
   * Starts at -1, so the first paintRegion call with a nonnegative stamp does not take the cached
   * early return.
   */
  public long lastPaintStamp = -1L;
  public HashMap boundsCache = new HashMap();
  public Rectangle bounds = new Rectangle();
  public boolean hidden = false;
  public boolean transparent;
  public boolean dirty = false;
  public boolean opened = false;
  public boolean running = true;
  public Sprite parent = null;
  public Sprite[] children = null;
  public int state = 0;
  public PixelImage[] frames;
  /**
   * The offset and slack arrays run parallel to frames and are sized to frameCount by the
   * constructor. Slack is a frame's offset minus the sprite position at load time, so offsets can
   * be re-derived after a move.
   */
  public int[] frameOffsetX;
  public int[] frameSlackX;
  public int[] frameOffsetY;
  public int[] frameSlackY;
  public Image image = null;
  public boolean visible = false;
  public Rectangle clipRect = null;
  public AnimationItem anchorA = null;
  public AnimationItem anchorB = null;
  protected PlayerContext owner = null;
  /**
   * Fully transparent black, painted with the Src composite to erase a region including its alpha.
   */
  public static final Color clearColor = new Color(0, 0, 0, 0);
  public ScreenSwitcher group = null;
  public String name = "";
  public boolean imageBacked = true;
  private static int STATE_IDLE = 0;
  private static int STATE_PLAYING = 1;
  private static int STATE_PAUSED = 2;

  protected Sprite() {
  }

  public Sprite(int left, int top, int width, int height, int reserved1, int reserved2,
                int frameCount, PlayerContext owner, ScreenSwitcher group) {
    // left is stored in posY and top in posX, and the rest of the class keeps that pairing by
    // drawing at (posY, posX).
    this.posY = left;
    this.posX = top;
    this.width = width;
    this.height = height;
    this.frames = new PixelImage[frameCount];
    this.frameOffsetY = new int[frameCount];
    this.frameSlackY = new int[frameCount];
    this.frameOffsetX = new int[frameCount];
    this.frameSlackX = new int[frameCount];
    this.owner = owner;
    this.group = group;
    if(this.group != null) {
      ScreenSwitcher switcher = this.group;
      // Registers at the next free slot, so the switcher's screens array must have room beyond
      // count.
      switcher.screens[switcher.count] = this;
      switcher.count++;
    }

    this.clipRect = new Rectangle();
    this.clipRect = WidgetOps.getBounds(this);
  }

  /**
   * Fills the slot at frameIndex and then advances, except at the last slot, so calls made after
   * the array is full keep overwriting the final frame. Offsets are left untouched.
   */
  public final void addFrame(PixelImage image) {
    this.frames[this.frameIndex] = image;
    if(this.frames.length != this.frameIndex + 1) {
      ++this.frameIndex;
    }

    this.dirty = false;
  }

  public final void addEncodedFrame(byte[] bytes, LevelRecord lvlRecord, Component component) {
    int height = this.height;
    int width = this.width;
    int left = this.posY;
    int top = this.posX;
    PixelImage frame;
    // Frames are shared through CacheRegistry by title, so two records with the same title reuse
    // the first decoded image whatever their bytes.
    if((frame = CacheRegistry.getResource(lvlRecord.title)) == null) {
      frame = new PixelImage(bytes, width, height, height * width, lvlRecord.score);
      CacheRegistry.putResource(lvlRecord.title, frame);
    }

    int index = this.frameIndex;
    this.frames[index] = frame;
    this.frameOffsetY[index] = left;
    // Both slack values come out zero here, because the offsets equal the current position.
    this.frameSlackY[index] = this.posY - left;
    this.frameOffsetX[index] = top;
    this.frameSlackX[index] = this.posX - top;
    if(this.frames.length != this.frameIndex + 1) {
      ++this.frameIndex;
    }

    this.dirty = false;
  }

  /**
   * y and x are passed as the image width and height, while w and h become the frame's horizontal
   * and vertical origin. For example, posY 100 and w 90 give slack 10, so a later
   * setFrameOffsetY(200) places this frame at 210.
   */
  private void addPlacedFrame(byte[] bytes, LevelRecord lvlRecord, Component component, int x, int y, int w, int h) {
    PixelImage frame;
    if((frame = CacheRegistry.getResource(lvlRecord.title)) == null) {
      frame = new PixelImage(bytes, y, x, x * y, lvlRecord.score);
      CacheRegistry.putResource(lvlRecord.title, frame);
    }

    int index = this.frameIndex;
    this.frames[index] = frame;
    this.frameOffsetY[index] = w;
    this.frameSlackY[index] = this.posY - w;
    this.frameOffsetX[index] = h;
    this.frameSlackX[index] = this.posX - h;
    if(this.frames.length != this.frameIndex + 1) {
      ++this.frameIndex;
    }

    this.dirty = false;
  }

  public final void appendFrame(PixelImage image) {
    this.frames[this.frameIndex] = image;
    if(this.frames.length != this.frameIndex + 1) {
      ++this.frameIndex;
    }

    this.dirty = false;
  }

  private void addTextFrame(String text, Component component) {
    this.frames[this.frameIndex] = new PixelImage(text, this.width, this.height);
    this.imageBacked = false;
    if(this.frames.length != this.frameIndex + 1) {
      ++this.frameIndex;
    }

    this.dirty = false;
  }

  public final void layout() {
    WidgetOps.activate(this);
  }

  public final void updateChildren() {
    // The delta is measured from the anchor. For example, posX 120 and anchorX 100 move each child
    // 20 down. The anchors themselves are not updated here.
    this.state = 5;
    if(this.children != null) {
      int dx = this.posX - this.anchorX;
      int dy = this.posY - this.anchorY;

      for(int index = 0; index < this.children.length; ++index) {
        Sprite child;
        (child = this.children[index]).posX = this.children[index].posX + dx;
        // Offsets are re-derived from the new position so each frame keeps its slack, and the
        // bounds are recomputed afterwards.
        child.setFrameOffsetX(child.posX);
        child.posY = this.children[index].posY + dy;
        child.setFrameOffsetY(child.posY);
        WidgetOps.getBounds(child);
        child.visible = true;
      }
    }

    Sprite[] screens;
    if(this.group != null && (screens = this.group.screens) != null) {
      for(Sprite screen : screens) {
        // Every other member of the same switcher is snapped to this sprite's position and its
        // children, if it has any, shifted by the same delta.
        if(screen.groupId != this.groupId) {
          screen.posX = this.posX;
          screen.setFrameOffsetX(screen.posX);
          screen.posY = this.posY;
          screen.setFrameOffsetY(screen.posY);
          WidgetOps.getBounds(screen);
          // The delta uses this sprite's anchor, not the member's own.
          int dx = this.posX - this.anchorX;
          int dy = this.posY - this.anchorY;
          int length = screen.children == null ? 0 : screen.children.length;

          for(int index = 0; index < length; ++index) {
            Sprite child;
            (child = screen.children[index]).posX = child.posX + dx;
            child.setFrameOffsetX(child.posX);
            child.posY += dy;
            child.setFrameOffsetY(child.posY);
            WidgetOps.getBounds(child);
          }
        }
      }
    }

  }

  /**
   * Requires children to be non-null. Each child is drawn relative to this sprite; parent posY 10
   * and child posY 25 put the child at x 15. Each child is then hidden with state -1, so only the
   * merged image shows.
   */
  public final void flattenToImage() {
    Image flattened;
    Graphics2D g2 = (Graphics2D)(flattened = PlayerContext.createImage(this.width, this.height)).getGraphics();
    g2.drawImage(this.image, 0, 0, null);
    int length = this.children.length;

    for(int index = 0; index < length; ++index) {
      Sprite child = this.children[index];
      g2.drawImage(child.image, child.posY - this.posY, child.posX - this.posX, null);
      child.state = -1;
      child.visible = false;
    }

    g2.dispose();
    this.image = flattened;
  }

  public final Rectangle getBounds() {
    return WidgetOps.getBounds(this);
  }

  /**
   * Saves the current position in savedX and savedY, rewinds to frame 0 (which must exist) and
   * clears running.
   */
  public final void restart() {
    this.savedX = this.posX;
    this.savedY = this.posY;
    System.gc();
    this.frameIndex = 0;
    this.image = this.frames[this.frameIndex].image;
    this.running = false;
  }

  public final void invalidate() {
    WidgetOps.restoreOrigin(this);
  }

  public final synchronized void close() {
    WidgetOps.close(this);
  }

  public final void play() {
    WidgetOps.setVisible(this, true, false);
    this.opened = true;
  }

  public final synchronized void open() {
    WidgetOps.open(this);
  }

  public final void paintImage(Graphics graphics) {
    if(this.visible && this.image != null) {
      graphics.drawImage(this.image, this.posY, this.posX, null);
    }

  }

  public final synchronized void paint(Graphics2D graphics, long stamp) {
    WidgetOps.paintVisible(this, graphics, stamp);
  }

  public final void paintRegion(Graphics2D g2d, int width, int height, int x, int y, long uptimeMillis) {
    // Returns early only when this stamp was already painted and the same rectangle is found in
    // boundsCache.
    if(this.lastPaintStamp == uptimeMillis) {
      if(!this.imageBacked) {
        this.bounds.setBounds(x, y, width, height);
        if(this.boundsCache.containsKey(this.bounds)) {
          return;
        }
      } else {
        this.bounds.setBounds(x, y, width, height);
        if(this.boundsCache.containsKey(this.bounds)) {
          return;
        }
      }
    }

    // Otherwise the cache is cleared and the stamp recorded before drawing.
    this.boundsCache.clear();
    this.lastPaintStamp = uptimeMillis;
    if(this.image != null) {
      Graphics2D region = (Graphics2D)g2d.create(x, y, width, height);
      // Src replaces the destination pixels, alpha included, instead of blending with them.
      region.setComposite(AlphaComposite.Src);
      if(this.frames.length > 0) {
        // Frame 0 is drawn instead of the current image whenever any frame exists. The negative
        // translation maps the sprite origin back to posY in outer coordinates; x 50 and posY 40
        // give -10.
        region.drawImage(this.frames[0].image, -(x - this.posY), -(y - this.posX), null);
      } else {
        region.drawImage(this.image, -(x - this.posY), -(y - this.posX), null);
      }

      region.dispose();
    } else {
      // With no image, the caller's graphics is cleared to transparent and its composite reset to
      // SrcOver, since no copy was made here.
      g2d.setComposite(AlphaComposite.Src);
      g2d.setColor(clearColor);
      g2d.fillRect(x, y, width, height);
      g2d.setComposite(AlphaComposite.SrcOver);
    }

  }

  public void reflow() {
    WidgetOps.updateFrame(this);
  }

  public final void reflowNow() {
    WidgetOps.updateFrame(this);
  }

  public final void advance() {
    WidgetOps.selectSecond(this);
  }

  public void onInit() {
  }

  public void onShow() {
  }

  public void onHide() {
  }

  public void onDestroy() {
  }

  public void onUpdate() {
    WidgetOps.cycleFrame(this);
  }

  public void onTick() {
    WidgetOps.registerFrame(this);
  }

  public void onEvent() {
    WidgetOps.resetToFirst(this);
  }

  public final void setVisible(boolean enabled, boolean extra) {
    WidgetOps.setVisible(this, enabled, false);
  }

  public final void setLooping(boolean flag) {
    WidgetOps.setVisible(this, flag, false);
  }

  public final void attachTo(boolean enabled, Sprite parent) {
    WidgetOps.swapVisibility(this, enabled, parent);
  }

  public final void setDirty(boolean flag) {
    WidgetOps.applyVisibility(this, flag);
  }

  public final void setHidden(boolean flag) {
    WidgetOps.setVisibilityTree(this, false);
  }

  public final void showFirstFrame() {
    int previous = this.frameIndex;
    // The assignment before the try is outside the handler, so an empty frames array throws out of
    // this method. Inside the try, a failure restores only frameIndex.
    this.frameIndex = 0;
    this.image = this.frames[this.frameIndex].image;

    try {
      this.image = this.frames[this.frameIndex].image;
      this.owner.renderer.queue(this);
    } catch (Exception e) {
      this.frameIndex = previous;
    }

  }

  private void showFrameTwo() {
    int previous = this.frameIndex;
    // With fewer than three frames, the lookup throws inside the try, which leaves image unchanged
    // and restores frameIndex.
    this.frameIndex = 2;

    try {
      this.image = this.frames[this.frameIndex].image;
      this.owner.renderer.queue(this);
    } catch (Exception e) {
      this.frameIndex = previous;
    }

  }

  public final void showFrameOne() {
    int previous = this.frameIndex;
    this.frameIndex = 1;

    try {
      this.image = this.frames[this.frameIndex].image;
      this.owner.renderer.queue(this);
    } catch (Exception e) {
      this.frameIndex = previous;
    }

  }

  private boolean isOpened() {
    return this.opened;
  }

  private boolean isHidden() {
    return this.hidden;
  }

  private void notifyGroup(int index) {
    if(this.group != null) {
      // Lets the switcher pick the screen at index when this sprite belongs to one.
      this.group.selectScreen(index);
    }

  }

  private PixelImage currentFrame() {
    return this.frames[this.frameIndex];
  }

  // Each frame keeps its own distance from the sprite's origin.
  public final void setFrameOffsetY(int offset) {
    int length = this.frameOffsetY.length;

    for(int index = 0; index < length; ++index) {
      // For example, slack 10 and offset 200 give 210.
      this.frameOffsetY[index] = offset + this.frameSlackY[index];
    }

  }

  /**
   * Mirrors setFrameOffsetY for the vertical axis held in posX.
   */
  public final void setFrameOffsetX(int offset) {
    int length = this.frameOffsetX.length;

    for(int index = 0; index < length; ++index) {
      this.frameOffsetX[index] = offset + this.frameSlackX[index];
    }

  }
}
