/*
 * Keeps the program's pages in insertion order, together with the index of the current page and a
 * table of five ints per page. addScreen appends a page and stores its list position as the page's
 * groupId. switchTo moves between pages by changing frames, the owner's active page and parent
 * images, and renders when needed. leaveCurrent and enterFirst close pages and then advance the
 * first child of the current page's group screen.
 */
package app.screen;

import java.util.ArrayList;

public final class PageManager {
    /**
     * A page's index in this list equals its groupId, as long as nothing is removed; a removal
     * shifts every later index.
     */
    private ArrayList screens;
    /**
     * history and cache are only ever emptied, by clearAll.
     */
    private ArrayList history;
    private ArrayList cache;
    private int currentIndex;
    private boolean locked;
    /**
     * Five ints per page starting at groupId*5: slots 0, 1 and 4 start at -1, and slots 2 and 3
     * hold the k and m given to addScreen.
     */
    public int[] indexTable;

    /**
     * The default table has room for 79 pages.
     */
    public PageManager() { screens = new ArrayList(); history = new ArrayList(); cache = new ArrayList(); indexTable = new int[79 * 5]; currentIndex = 0; }

    /**
     * The table holds capacity pages of 5 ints each (79 without one), and adding a page past it
     * overflows indexTable.
     */
    public PageManager(int capacity) { screens = new ArrayList(capacity); history = new ArrayList(); cache = new ArrayList(); indexTable = null; currentIndex = 0; indexTable = new int[capacity * 5]; }

    private void setLock(boolean lock)
    {
    }

    /**
     * Example: the third page added gets groupId 2 and table slots 10 to 14. The arguments i, j
     * and n are not stored.
     */
    public final void addScreen(Sprite sprite, int i, int j, int k, int m, int n) {
        	screens.add(sprite);
        	int size = screens.size();
        	int index = size - 1;
        	sprite.groupId = index;
        	index *= 5;
        	indexTable[(index + 0)] = -1;
        	indexTable[(index + 1)] = -1;
        	indexTable[(index + 2)] = k;
        	indexTable[(index + 3)] = m;
        	indexTable[(index + 4)] = -1;
        }

    private void removeScreen(Sprite sprite)
    {
    	this.screens.remove(sprite);
    }

    private void clearAll()
    {
    	// Calling removeAll with the list itself empties it.
    	this.history.removeAll(this.history);
        this.cache.removeAll(this.cache);
        this.screens.removeAll(this.screens);
    }

    public final int size()
    {
    	return this.screens.size();
    }

    public final Sprite get(int index) {
    	return (Sprite) this.screens.get(index);
    }

    public final Sprite current()
    {
    	return get(this.currentIndex);
    }

    /**
     * The argument is ignored, and the current index always goes back to 0.
     */
    public final synchronized void reset(int index)
    {
    	this.currentIndex = 0;
    }

    /**
     * Returns at once when the current page's groupId already equals groupId. Otherwise the page
     * at index is the target, and at the end the current index becomes groupId, not index.
     */
    public final synchronized void switchTo(int groupId, int index)
    {
    	Sprite currentPage = current();
    	if (currentPage.groupId == groupId) {
    		return;
    	}
    	Sprite activePage = currentPage.owner.activePage;
    	Sprite nextPage = get(index);
    	int render = 0;
    	// First case: the current page is open and the active page is not at index. A target
    	// without a parent is then left unchanged and nothing renders.
    	if (currentPage.opened && activePage.groupId != index) {
    		if (nextPage.parent != null) {
    			if (nextPage.parent.opened) {
    				nextPage.reflow();

    				render = 1;
    			} else {
    				// The target's parent is closed, so the target shows frame 1 and becomes the
    				// owner's active page, and the old active page goes back to its first frame.
    				nextPage.frameIndex = 1;
    				nextPage.image = nextPage.frames[nextPage.frameIndex].image;
    				nextPage.owner.activePage = nextPage;
    				activePage.showFirstFrame();
    				render = 1;
    			}
    		}
    	} else if (nextPage.parent != null && nextPage.parent.opened) {
    		if ((activePage.parent != null) && 
    			(activePage.parent.opened)) {
    			nextPage.reflow();

    			render = 1;
    		} else {
    			// Only the active page's parent is closed, so the active page drops to frame 0 and
    			// the target takes its place.
    			activePage.frameIndex = 0;
    			activePage.image = activePage.frames[activePage.frameIndex].image;
    			nextPage.showFrameOne();
    			nextPage.owner.activePage = nextPage;

    			render = 1;
    		}
    	} else {
    		// Reached when neither earlier case holds; the frames and active page are swapped as
    		// above whatever the parents' state.
    		activePage.frameIndex = 0;
    		activePage.image = activePage.frames[activePage.frameIndex].image;
    		nextPage.showFrameOne();
    		nextPage.owner.activePage = nextPage;
    		render = 0;
    		if (nextPage.parent != null) {
    			nextPage.parent.flattenToImage();
    		}
    	}
    	// The no-parent-open path flattens the parent instead of rendering.
    	if (render != 0) {
    		currentPage.owner.startAndRender();
    	}
    	// The index is stored whether or not a render ran.
    	this.currentIndex = groupId;
    }

    /**
     * The first child of the current page's group screen is found before the page is closed. A
     * page with no children, no group or an empty screen yields no child, and then closing is the
     * only step.
     */
    public final void leaveCurrent()
    {
        Sprite firstChild = null;
        Sprite page = current();
        Sprite screen;
        if (page.children.length > 0) {
          if (page.group != null) {
            screen = page.group.currentScreen();
            if ((screen != null) && (screen.children.length > 0)) {
              firstChild = screen.children[0];
            }
          }
        }
        page.close();
        if (firstChild != null) {
          firstChild.owner.activePage.onUpdate();
          firstChild.advance();
          if (firstChild.parent != null) {
        	  firstChild.parent.flattenToImage();
          }
        }
    }

    /**
     * Unlike leaveCurrent, this closes every grouped page, not just the current one, and runs
     * onEvent on matching hidden pages whether they are grouped or not.
     */
    public final void enterFirst()
    {
        Sprite firstChild = null;
        Sprite page = current();
        Sprite sprite;
        if (page.children.length > 0) {
          if (page.group != null) {
            sprite = page.group.currentScreen();
            if ((sprite != null) && (sprite.children.length > 0)) {
              firstChild = sprite.children[0];
            }
          }
        }

        
        for (int i = 0; i < this.screens.size(); i++) {
          sprite = (Sprite) this.screens.get(i);
          if (sprite.group != null) {
            if (sprite.opened) {
              sprite.close();
            }
            // Every grouped page is closed once if open, then marked closed.
            sprite.opened = false;
          }
          if ((sprite.hidden) && ("".equals(sprite.name))) {
            sprite.onEvent();
          }
        }
        
        if (firstChild != null) {
          firstChild.owner.activePage.onUpdate();
          firstChild.advance();
          if (firstChild.parent != null) {
        	  firstChild.parent.flattenToImage();
          }
        }
    }
}
