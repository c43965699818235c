/*
 * A fixed-capacity list of screens with one active slot. Switching tells the outgoing screen to
 * attach to the incoming one, and only then moves the active index.
 */
package app.screen;

import java.awt.Component;

public final class ScreenSwitcher {
    public Sprite[] screens;
    public int count;
    private int activeIndex;

    public ScreenSwitcher(int capacity) { screens = null; count = 0; activeIndex = 0; screens = new Sprite[capacity]; }

    public final void addScreen(Sprite sprite) {
        	// Adding past the capacity given to the constructor throws
        	// ArrayIndexOutOfBoundsException.
        	screens[count] = sprite;
        	count += 1;
        }

    public final Sprite currentScreen() {
        	// Before any screen is added, slot 0 is null, and null is returned.
        	return screens[activeIndex];
        }

    public final void selectScreen(int i) {
        	if (i == activeIndex)
        	{
        		return;
        	}
        	// Only a filled slot can be selected.
        	if (i < 0 || i >= this.count) {
        		return;
        	}
        	Sprite curPage = this.screens[this.activeIndex];
        	Sprite nextPage = this.screens[i];
        	curPage.attachTo(false, nextPage);
        	this.activeIndex = i;
        }

    private static PixelImage createFrame(byte[] data, int x, int y, int width, int height, Component component) {
        	return new PixelImage(data, x, y, width, height);
        }
}
