package app.screen;

import app.display.Canvas;
import app.refresh.CacheRegistry;
import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Static helpers that act on a Sprite's fields; each method takes the sprite as its first argument
 * and changes it in place.
 */
public final class WidgetOps {

	/**
	 * Appends a frame built from raw image bytes to the sprite,
	 * or reuses an already-cached PixelImage keyed by the level title.
	 */
	public static void addImageFrame(Sprite sprite, byte[] imageData, LevelRecord level, Component component, int frameHeight, int frameWidth, int offsetY, int offsetX) {
		// The cache is keyed by the level title only, so a later call with the same title reuses
		// the first image and ignores its imageData and size.
		PixelImage frame = CacheRegistry.getResource(level.title);
		if (frame == null) {
			// The fourth argument is the pixel count, e.g. a 20 by 30 frame gives 600.
			frame = new PixelImage(imageData, frameWidth, frameHeight, frameHeight * frameWidth, level.score);
			CacheRegistry.putResource(level.title, frame);
		}
		sprite.frames[sprite.frameIndex] = frame;
		sprite.frameOffsetY[sprite.frameIndex] = offsetY;
		// Slack is the distance from the sprite position to this frame's offset, e.g. posY 100 and
		// offsetY 40 give 60.
		sprite.frameSlackY[sprite.frameIndex] = sprite.posY - offsetY;
		sprite.frameOffsetX[sprite.frameIndex] = offsetX;
		sprite.frameSlackX[sprite.frameIndex] = sprite.posX - offsetX;
		// The index stops at the last slot, so once the array is full each further frame
		// overwrites that slot.
		if (sprite.frames.length != sprite.frameIndex + 1) {
			sprite.frameIndex++;
		}
		// Any newly added frame clears imageBacked, whatever its source.
		sprite.imageBacked = false;
	}

	/**
	 * Appends a pre-built PixelImage as the next frame without recomputing its offsets.
	 */
	public static void appendFrame(Sprite sprite, PixelImage pixel) {
		// Offsets and slack for this slot are left as they were.
		sprite.frames[sprite.frameIndex] = pixel;
		if (sprite.frames.length != sprite.frameIndex + 1) {
			sprite.frameIndex++;
		}
		sprite.imageBacked = false;
	}

	/**
	 * Stores a pixel image at the current frame slot and advances the frame index
	 * unless the last slot has been reached.
	 */
	public static void pushFrame(Sprite sprite, PixelImage pixel) {
		sprite.frames[sprite.frameIndex] = pixel;
		if (sprite.frames.length != sprite.frameIndex + 1) {
			sprite.frameIndex++;
		}
		sprite.imageBacked = false;
	}

	/**
	 * Stores the label as a text-only frame (no image data, no offsets).
	 */
	public static void addLabelFrame(Sprite sprite, String label) {
		// As in the other add methods, the index stops at the last slot.
		sprite.frames[sprite.frameIndex] = new PixelImage(label, sprite.width, sprite.height);
		sprite.imageBacked = false;
		if (sprite.frames.length != sprite.frameIndex + 1) {
			sprite.frameIndex++;
		}
		sprite.imageBacked = false;
	}

	/**
	 * Activates the sprite for rendering: sets state to 1,
	 * propagates the opened flag to the group's overlay, and releases one lock count from the player context.
	 */
	public static void activate(Sprite sprite) {
		// frameIndex must point at a filled slot, or this throws.
		sprite.image = sprite.frames[sprite.frameIndex].image;
		if (sprite.group != null) {
			// Only the first overlay member receives the opened flag.
			sprite.group.screens[0].opened = sprite.opened;
		}
		// The lock count is decremented but never goes below zero.
		if (!(sprite.owner.lockCount == 0)) {
			sprite.owner.lockCount--;
		}
		sprite.state = 1;
	}

	/**
	 * Sets state to 5 and translates all children of a parent so their positions track the parent's delta
	 * since their anchor offsets were last captured.
	 * Also moves all group overlay members if this sprite belongs to a group.
	 */
	public static void moveChildren(Sprite sprite) {
		sprite.state = 5;
		if (sprite.children != null) {
			// The delta is measured from the anchor, not from the previous position, so calling
			// this twice without moving the anchor applies the offset twice.
			int deltaX = sprite.posX - sprite.anchorX;
			int deltaY = sprite.posY - sprite.anchorY;
			for (int idx = 0; idx < sprite.children.length; idx++) {
				sprite.children[idx].posX = sprite.children[idx].posX + deltaX;
				// After each coordinate change the frame offset is synced to the new value, and
				// getBounds then refreshes the clip rectangle.
				sprite.children[idx].setFrameOffsetX(sprite.children[idx].posX);
				sprite.children[idx].posY = sprite.children[idx].posY + deltaY;
				sprite.children[idx].setFrameOffsetY(sprite.children[idx].posY);
				sprite.children[idx].getBounds();
				sprite.children[idx].visible = true;
			}

		}
		if (sprite.group != null) {
			Sprite sprites[] = sprite.group.screens;
			if (sprites != null) {
				Sprite member = null;
				int j = 0;
				for (int len = sprites.length; j < len; j++) {
					member = sprites[j];
					// Members with this sprite's groupId are skipped, so the sprite itself is not
					// moved again.
					if (member.groupId != sprite.groupId) {
						// Other members jump to the sprite's position instead of shifting by the
						// delta; only their children are shifted.
						member.posX = sprite.posX;
						member.setFrameOffsetX(member.posX);
						member.posY = sprite.posY;
						member.setFrameOffsetY(member.posY);
						member.getBounds();
						int deltaX = sprite.posX - sprite.anchorX;
						int deltaY = sprite.posY - sprite.anchorY;
						Sprite child = null;
						int k = 0;
						// A member without children has none to shift.
						for (int count = member.children == null ? 0 : member.children.length; k < count; k++) {
							child = member.children[k];
							child.posX = child.posX + deltaX;
							child.setFrameOffsetX(child.posX);
							child.posY += deltaY;
							child.setFrameOffsetY(child.posY);
							child.getBounds();
						}

					}
				}

			}
		}
	}

	/**
	 * Merges this sprite and all its direct children into a single offscreen bitmap,
	 * then replaces the sprite's image with the combined result.
	 * Children are hidden after being drawn into the composite.
	 */
	public static void flatten(Sprite sprite) {
		Image combined = PlayerContext.createImage(sprite.width, sprite.height);
		Graphics2D g2d = (Graphics2D) combined.getGraphics();
		// The parent is drawn first so the children land on top of it.
		g2d.drawImage(sprite.image, 0, 0, null);
		Sprite child = null;
		int i = 0;
		for (int len = sprite.children.length; i < len; i++) {
			child = sprite.children[i];
			// The draw position uses posY as the x offset and posX as the y offset, the same
			// swapped order used by getBounds and paint.
			g2d.drawImage(child.image, child.posY - sprite.posY, child.posX - sprite.posX, null);
			// State -1 and visible false take the children out of normal painting, since they now
			// exist only inside the combined image.
			child.state = -1;
			child.visible = false;
		}

		g2d.dispose();
		sprite.image = combined;
	}

	/**
	 * Returns the sprite's clip rectangle (posY, posX as top-left corner).
	 */
	public static Rectangle getBounds(Sprite sprite) {
		// posY becomes the rectangle's x and posX its y, matching the drawImage calls in this
		// class.
		sprite.clipRect.x = sprite.posY;
		sprite.clipRect.y = sprite.posX;
		sprite.clipRect.width = sprite.width;
		sprite.clipRect.height = sprite.height;
		return sprite.clipRect;
	}

	/**
	 * Records the current position and resets the animation to frame 0.
	 */
	public static void saveOrigin(Sprite sprite) {
		sprite.savedX = sprite.posX;
		sprite.savedY = sprite.posY;
		// Asks the JVM for a collection before frame 0 is selected again; the JVM may ignore the
		// request.
		System.gc();
		sprite.frameIndex = 0;
		sprite.image = sprite.frames[sprite.frameIndex].image;
		sprite.running = false;
	}

	/**
	 * Restores position to the saved origin, also for all children and group overlay members,
	 * then removes the sprite from the renderer.
	 */
	public static void restoreOrigin(Sprite sprite) {
		// The sprite is hidden before its coordinates change, and it is taken out of the renderer
		// at the end.
		sprite.setLooping(false);
		sprite.opened = false;
		sprite.posX = sprite.savedX;
		sprite.setFrameOffsetX(sprite.posX);
		sprite.posY = sprite.savedY;
		sprite.setFrameOffsetY(sprite.posY);
		if (sprite.children != null) {
			Sprite child = null;
			int i = 0;
			for (int len = sprite.children.length; i < len; i++) {
				child = sprite.children[i];
				child.posX = child.savedX;
				child.setFrameOffsetX(child.posX);
				child.posY = child.savedY;
				child.setFrameOffsetY(child.posY);
			}

		}
		if (sprite.group != null) {
			int i = 0;
			for (int len = sprite.group.screens.length; i < len; i++) {
				Sprite overlay = sprite.group.screens[i];
				// Members sharing this sprite's groupId are skipped, just as in moveChildren.
				if (sprite.groupId != overlay.groupId) {
					overlay.posX = overlay.savedX;
					overlay.setFrameOffsetX(overlay.posX);
					overlay.posY = overlay.savedY;
					overlay.setFrameOffsetY(overlay.posY);
					if (overlay.children != null) {
						Sprite child = null;
						int j = 0;
						for (int len2 = overlay.children.length; j < len2; j++) {
							child = overlay.children[j];
							child.posX = child.savedX;
							child.setFrameOffsetX(child.posX);
							child.posY = child.savedY;
							child.setFrameOffsetY(child.posY);
						}
					}
				}
			}

		}
		sprite.opened = false;
		sprite.owner.renderer.move(sprite);
	}

	/**
	 * Closes this group: delegates to the group's visible member if that member is a different
	 * slot, otherwise closes the sprite directly.
	 */
	public static synchronized void close(Sprite sprite) {
		if (sprite.group != null) {
			// currentScreen() returns the member that is currently visible; the close goes to it when
			// it sits in a different slot, and this sprite copies its opened flag.
			Sprite current = sprite.group.currentScreen();
			if (current != null && current.groupId != sprite.groupId) {
				current.invalidate();
				sprite.opened = current.opened;
				return;
			}
		}
		sprite.invalidate();
	}

	/**
	 * Shows the sprite and marks it as opened.
	 */
	public static void enable(Sprite sprite) {
		sprite.setLooping(true);
		sprite.opened = true;
	}

	/**
	 * Opens this group: delegates to the group's visible member if that member is a different
	 * slot, otherwise opens the sprite directly.
	 */
	public static synchronized void open(Sprite sprite) {
		if (sprite.group != null) {
			Sprite current = sprite.group.currentScreen();
			if (current != null && current.groupId != sprite.groupId) {
				current.play();
				sprite.opened = current.opened;
				return;
			}
		}
		sprite.play();
	}

	/**
	 * Draws the sprite's current image at its position onto the given graphics context.
	 */
	public static void paint(Sprite sprite, Graphics g) {
		if (sprite.visible && sprite.image != null) {
			// The sprite is drawn only when it is visible and has an image.
			g.drawImage(sprite.image, sprite.posY, sprite.posX, null);
		}
	}

	/**
	 * Renders the sprite: the parent first repaints the covered region, then the image is drawn.
	 * A hidden sprite without a parent clears its area instead.
	 */
	public static synchronized void paintVisible(Sprite sprite, Graphics2D g2d, long stamp) {
		if (sprite.visible) {
			if (sprite.parent != null) {
				// The parent first repaints the area under this sprite so that old pixels do not
				// show through a translucent image.
				sprite.parent.paintRegion(g2d, sprite.width, sprite.height, sprite.posY, sprite.posX, stamp);
			}
			if (sprite.image != null) {
				if (sprite.parent == null) {
					// Top-level sprites overwrite the canvas; child sprites blend over what the
					// parent just repainted.
					Canvas.useSrc();
				} else {
					Canvas.graphics.setComposite(AlphaComposite.SrcOver);
				}
				g2d.drawImage(sprite.image, sprite.posY, sprite.posX, null);
				// Returning here skips the clearing branch below, so a visible sprite with no
				// image paints only the parent region.
				return;
			}
		} else if (!sprite.visible && sprite.parent == null) {
			try {
				// Src with clearColor replaces pixels instead of blending, so the area is truly
				// wiped; SrcOver is then restored for later drawing.
				g2d.setComposite(AlphaComposite.Src);
				g2d.setColor(Sprite.clearColor);
				g2d.fillRect(sprite.posY, sprite.posX, sprite.width, sprite.height);
				g2d.setComposite(AlphaComposite.SrcOver);
			} catch (Exception exception) { }
		}
	}

	/**
	 * Redraws only the given rectangular region of the sprite onto the provided graphics.
	 * Uses the cache key to skip blit if the region was already painted this pass.
	 */
	public static void paintRegion(Sprite sprite, Graphics2D g2d, int width, int height, int x, int y, long stamp) {
		// When the stamp matches the current pass, a region already in boundsCache is skipped;
		// both branches make the same check whatever imageBacked is.
		if (sprite.lastPaintStamp == stamp) {
			if (!sprite.imageBacked) {
				sprite.bounds.setBounds(x, y, width, height);
				if (sprite.boundsCache.containsKey(sprite.bounds)) {
					return;
				}
			} else {
				sprite.bounds.setBounds(x, y, width, height);
				if (sprite.boundsCache.containsKey(sprite.bounds)) {
					return;
				}
			}
		}
		// The cache and stamp are reset whenever the method gets past the skip check, so only the
		// latest pass is remembered.
		sprite.boundsCache.clear();
		sprite.lastPaintStamp = stamp;
		if (sprite.image != null) {
			// The child graphics is clipped and translated to the region, so the image is drawn at
			// a negative offset, e.g. region x 50 with posY 30 draws at -20.
			Graphics2D graphics2d = (Graphics2D) g2d.create(x, y, width, height);
			graphics2d.setComposite(AlphaComposite.Src);
			if (sprite.frames.length > 0) {
				// Frame 0 is always used as the background when frames exist, whatever frame is
				// current.
				graphics2d.drawImage(sprite.frames[0].image, -(x - sprite.posY), -(y - sprite.posX), null);
			} else {
				graphics2d.drawImage(sprite.image, -(x - sprite.posY), -(y - sprite.posX), null);
			}
			graphics2d.dispose();
		} else {
			g2d.setComposite(AlphaComposite.Src);
			g2d.setColor(Sprite.clearColor);
			g2d.fillRect(x, y, width, height);
			g2d.setComposite(AlphaComposite.SrcOver);
		}
	}

	private static void reset(Sprite sprite) {
		sprite.reflowNow();
	}

	/**
	 * Selects frame 1 (second frame) for display, or frame 0 if only one frame exists.
	 * If a different page is currently active, updates that page and makes this sprite the active page.
	 */
	public static void updateFrame(Sprite sprite) {
		// With fewer than two frames, frame 0 is shown; with no frames at all this throws.
		if (sprite.frames.length < 2) {
			sprite.frameIndex = 0;
			sprite.image = sprite.frames[sprite.frameIndex].image;
		} else {
			sprite.frameIndex = 1;
			sprite.image = sprite.frames[sprite.frameIndex].image;
		}
		// The page that was active before receives onUpdate, then this sprite becomes the active
		// page.
		if (sprite.owner.activePage != null && !sprite.owner.activePage.equals(sprite)) {
			sprite.owner.activePage.onUpdate();
			sprite.owner.activePage = sprite;
		}
		sprite.owner.renderer.update(sprite);
	}

	/**
	 * Selects frame 1 directly and marks this sprite as the active page.
	 */
	public static void selectSecond(Sprite sprite) {
		if (sprite.frames.length < 2) {
			return;
		} else {
			sprite.frameIndex = 1;
			sprite.image = sprite.frames[sprite.frameIndex].image;
			sprite.owner.activePage = sprite;
			return;
		}
	}

	/**
	 * When the sprite is not hidden, returns to frame 0; when hidden and on frame 1,
	 * advances to frame 2, or wraps to frame 0 if there is no third frame.
	 */
	public static void cycleFrame(Sprite sprite) {
		// A sprite that is not hidden always returns to frame 0; a hidden one moves only from
		// frame 1, and any other frame leaves it unchanged.
		if (!sprite.hidden) {
			sprite.frameIndex = 0;
		} else if (sprite.hidden && sprite.frameIndex == 1) {
			sprite.frameIndex = 2;
			// With fewer than three frames, the sprite wraps to frame 0.
			if (sprite.frames.length <= sprite.frameIndex) {
				sprite.frameIndex = 0;
			}
		} else {
			return;
		}
		sprite.image = sprite.frames[sprite.frameIndex].image;
		if (sprite.visible) {
			sprite.owner.renderer.update(sprite);
		}
	}

	/**
	 * Selects the highest frame up to frame 2, marks the sprite as the hidden active page
	 * and registers it by name, firing onEvent on a different page previously registered under that name.
	 */
	public static void registerFrame(Sprite sprite) {
		int count = sprite.frames.length;
		if (count > 2) {
			sprite.frameIndex = 2;
		} else if (count > 1) {
			sprite.frameIndex = 1;
		} else {
			sprite.frameIndex = 0;
		}
		sprite.image = sprite.frames[sprite.frameIndex].image;
		sprite.owner.activePage = sprite;
		sprite.hidden = true;
		sprite.owner.renderer.update(sprite);
		PlayerContext playerContext = sprite.owner;
		Sprite current = sprite;
		PlayerContext cleanerContext = playerContext;
		String s = current.name;
		Sprite next;
		// A different-group sprite already registered under this name receives onEvent before this
		// sprite replaces it in the map.
		if ((next = (Sprite) cleanerContext.pagesByName.get(s)) != null && current.groupId != next.groupId) {
			next.onEvent();
		}
		cleanerContext.pagesByName.put(s, current);
	}

	/**
	 * Resets the sprite to frame 0, clears its hidden flag and refreshes it in the renderer.
	 */
	public static void resetToFirst(Sprite sprite) {
		sprite.hidden = false;
		sprite.frameIndex = 0;
		sprite.image = sprite.frames[sprite.frameIndex].image;
		if (sprite.visible) {
			sprite.owner.renderer.update(sprite);
		}
	}

	/**
	 * Sets visibility on this sprite and its children.
	 * Updates the renderer state (state 2 when shown, state 4 when hidden).
	 *
	 * @param force  when true and the sprite has children, skip calling renderFrame (let caller do it)
	 */
	public static void setVisible(Sprite sprite, boolean visible, boolean force) {
		if (visible != sprite.visible) {
			sprite.visible = visible;
			if (!sprite.visible) {
				// A newly visible child is added through its parent, so the parent's painting
				// covers it.
				sprite.owner.renderer.move(sprite);
			} else if (sprite.parent == null) {
				sprite.owner.renderer.add(sprite);
			} else {
				sprite.owner.renderer.add(sprite.parent);
			}
			if (visible) {
				sprite.owner.renderer.update(sprite);
				sprite.state = 2;
			} else {
				sprite.owner.renderer.update(sprite);
				sprite.state = 4;
			}
			// With no children, renderFrame always runs; force matters only when there are
			// children.
			if (sprite.children == null) {
				PlayerContext playerContext = sprite.owner;
				playerContext.renderFrame();
				return;
			}
			Sprite child = null;
			int i = 0;
			for (int len = sprite.children.length; i < len; i++) {
				child = sprite.children[i];
				child.visible = visible;
				if (visible) {
					sprite.owner.renderer.update(child);
				} else {
					// Hidden children get state 1 but stay in the renderer, unlike in
					// applyVisibility.
					child.state = 1;
				}
			}

			if (!force) {
				PlayerContext playerContext1 = sprite.owner;
				playerContext1.renderFrame();
			}
		}
	}

	/**
	 * Delegates to setAnchored with the given flag and the second flag unset.
	 */
	public static void setShown(Sprite sprite, boolean anchored) {
		sprite.setVisible(anchored, false);
	}

	/**
	 * Calls setDirty with the flag on this sprite and with its inverse on the other sprite, then renders a frame.
	 */
	public static void swapVisibility(Sprite sprite, boolean flag, Sprite other) {
		sprite.setDirty(flag);
		other.setDirty(!flag);
		PlayerContext playerContext = sprite.owner;
		playerContext.renderFrame();
	}

	/**
	 * Applies visibility to this sprite and all its children.
	 * Visible children: marked for update, state = 2.
	 * Hidden children: dropped from renderer.
	 */
	public static void applyVisibility(Sprite sprite, boolean flag) {
		if (sprite.visible == flag) {
			return;
		}
		sprite.visible = flag;
		if (sprite.visible) {
			if (sprite.parent == null) {
				sprite.owner.renderer.add(sprite);
				sprite.owner.renderer.update(sprite);
			} else {
				sprite.owner.renderer.add(sprite.parent);
				sprite.owner.renderer.update(sprite);
			}
			sprite.state = 2;
		} else {
			sprite.owner.renderer.move(sprite);
		}
		if (sprite.children == null) {
			return;
		}
		Sprite child = null;
		int i = 0;
		for (int len = sprite.children.length; i < len; i++) {
			child = sprite.children[i];
			child.visible = flag;
			if (flag) {
				sprite.owner.renderer.update(child);
				child.state = 2;
			} else {
				// Children are dropped here, whereas setVisibilityTree removes them.
				sprite.owner.renderer.dequeue(child);
			}
		}

	}

	/**
	 * Sets visibility and propagates it to children.
	 * Visible children get updated in the renderer; hidden ones get removed.
	 */
	public static void setVisibilityTree(Sprite sprite, boolean visible) {
		if (visible != sprite.visible) {
			sprite.visible = visible;
			if (!sprite.visible) {
				sprite.owner.renderer.move(sprite);
			} else if (sprite.parent != null) {
				sprite.owner.renderer.add(sprite.parent);
				sprite.owner.renderer.update(sprite);
			} else {
				sprite.owner.renderer.add(sprite);
				sprite.owner.renderer.update(sprite);
			}
			if (sprite.children == null) {
				return;
			}
			Sprite child = null;
			int i = 0;
			for (int len = sprite.children.length; i < len; i++) {
				child = sprite.children[i];
				child.visible = visible;
				if (!sprite.visible) {
					sprite.owner.renderer.move(child);
				} else {
					sprite.owner.renderer.update(child);
				}
			}

		}
	}

	private static void showSecond(Sprite sprite) {
		sprite.frameIndex = 1;
		sprite.image = sprite.frames[sprite.frameIndex].image;
		sprite.owner.renderer.update(sprite);
	}

	private static void showThird(Sprite sprite) {
		sprite.frameIndex = 2;
		sprite.image = sprite.frames[sprite.frameIndex].image;
		sprite.owner.renderer.update(sprite);
	}

	private static void showFirst(Sprite sprite) {
		sprite.frameIndex = 0;
		sprite.image = sprite.frames[sprite.frameIndex].image;
		sprite.owner.renderer.update(sprite);
	}

	private static boolean isHeld(Sprite sprite) {
		return sprite.opened;
	}

	private static boolean isLatched(Sprite sprite) {
		return sprite.hidden;
	}

	/**
	 * Passes an index to the sprite's group handler, if the sprite has a group.
	 */
	private static void notifyIndex(Sprite sprite, int index) {
		if (sprite.group == null) {
			return;
		}
		sprite.group.selectScreen(index);
	}

	private static void moveTo(Sprite sprite, int x, int y) {
		if (sprite.visible) {
			boolean hidden = false;
			boolean flag = hidden;
			sprite.setVisible(flag, false);
			sprite.owner.startAndRender();
		}
		// x goes into posY and y into posX, the same swap used throughout this class.
		sprite.posY = x;
		sprite.posX = y;
		boolean hidden = false;
		boolean flag1 = hidden;
		sprite.setVisible(flag1, false);
		sprite.owner.startAndRender();
	}

}
