/*
 * Shows one splash image on a thread of its own. The constructors load a PixelImage and store its
 * position and delay, and start launches the thread once. run either draws the image on the Canvas
 * graphics, flushes the 1920 by 1080 region and then releases the image, or, for a PNG, draws
 * through Display and flushes. showSplash separately fills the whole canvas and pauses 41 ms.
 */
package app.screen;

import app.display.Canvas;
import app.display.Display;

import java.awt.Image;

public final class SplashScreen
    implements Runnable
{
    private boolean drawn;
    private int posX;
    private int posY;
    /**
     * False only for a PNG path; it picks the drawing route in run and decides whether release and
     * disposeFrame act on the image.
     */
    private boolean useDirectDraw;
    private Thread thread;
    private PixelImage frame;
    public int delay;

    private SplashScreen(String[] paths, int width, int height, int frameCount, int delay)
    {
    	drawn = false;
    	frame = null;
    	useDirectDraw = true;
    	posX = 0;
    	posY = 0;
    	thread = null;
    	try {
    		// If loading fails, frame stays null and run draws nothing.
    		frame = new PixelImage(paths, width, height, frameCount);
    	} catch (Exception e) {
    		;
    	}

    	System.gc();
    	this.delay = delay;
    }

    private SplashScreen(String path, int width, int height, int frameCount, int delay, int x, int y)
    {
    	this.drawn = false;
    	this.frame = null;
    	this.useDirectDraw = true;
    	this.posX = 0;
    	this.posY = 0;
    	this.thread = null;

    	this.posX = x; this.posY = y;
    	this.delay = delay;
    	loadFrame(path, width, height, frameCount);
    }

    /**
     * The width, height and delay arguments are ignored: the image loads at 643 by 336, sits at
     * 638, 372, and the delay is 8000.
     */
    public SplashScreen(String path, int width, int height, int frameCount, int delay)
    {
    	this.drawn = false;
    	this.frame = null;
    	this.useDirectDraw = true;
    	this.posX = 0;
    	this.posY = 0;
    	this.thread = null;

    	this.posX = 638;
    	this.posY = 372;
    	this.delay = 8000;
    	loadFrame(path, 643, 336, frameCount);
    }

    private void loadFrame(String path, int width, int height, int frameCount) {
    	// Paths ending in .png use the size-only PixelImage constructor and the Display route; any
    	// other path uses the frame-count constructor.
    	if (!path.endsWith(".png")) {
    		this.frame = new PixelImage(path, width, height, frameCount);
    		return;
    	}
    	this.frame = new PixelImage(path, width, height);
    	this.useDirectDraw = false;
    }

    public static void showSplash()

    	{
    		Canvas.useSrc();
    		Canvas.fillRect(0, 0, 1920, 1080);
    		Display.useSrc();
    		Canvas.flushRegion(0, 0, 1920, 1080, true);
    		Display.sleep(41L);
    	}

    public final void release()
    {
        	// A PNG frame is left untouched here because useDirectDraw is false for it.
        	if (this.useDirectDraw)
        	{
        		if (this.frame != null)
        		{
        			this.frame.loadImage();
        			this.frame.release();
        		}
        	}
        	System.gc();
        }

    private void disposeFrame()
    {
        	if (this.useDirectDraw)
        	{
        		this.frame.release();
        		this.frame = null;
        	}
        }

    public final void start()
    {
        	// Later calls are ignored once a thread exists, even if that thread has already
        	// finished.
        	if (this.thread != null)
        		return;
        	this.thread = new Thread(this);
        	this.thread.start();
        }

    public final void run()
    {
        	if (this.frame != null) {
        		if (this.useDirectDraw)
        		{
        			Canvas.useSrc();

        			Image image = this.frame.image;
        			int i = this.posX;
        			int j = this.posY;
        			Canvas.graphics.drawImage(image, i, j, null);

        			Display.useSrc();
        			Canvas.flushRegion(0, 0, 1920, 1080);

        			// The image is released straight after the flush, so a second run finds frame
        			// null and draws nothing.
        			if (this.useDirectDraw)
        			{
        				this.frame.release();
        				this.frame = null;
        			}
        		}
        		else
        		{
        			Display.useSrc();

        			Display.drawImage(this.frame.image, this.posX, this.posY);
        			Display.flush();
        		}
        	}
        }
}
