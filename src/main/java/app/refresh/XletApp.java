package app.refresh;

import app.display.Canvas;
import app.display.Display;
import app.screen.InputHandler;
import app.screen.MenuBuilder;
import app.screen.PlayerContext;
import app.screen.SplashScreen;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

/**
 * Adapts an Xlet lifecycle: initXlet builds the scene, startApp sets up the 1920x1080 back buffer
 * and player context, and runApp builds and shows the first screen.
 */
public final class XletApp {
   private PlayerContext appContext;
   private SplashScreen lifecycle;
   private long startTime;
   private XletContext xletContext;
   private Xlet xlet;
   private static int screenHeight = 1080;
   private static int screenWidth = 1920;

   public XletApp(final Xlet xlet) {
      this.appContext = null;
      this.lifecycle = null;
      this.xlet = xlet;
   }

   /**
    * Flushes every frame image of the pages, then disposes the shared canvas graphics and
    * buffer. Any exception, including a null appContext when startApp never ran, ends the teardown
    * quietly at that point.
    */
   public final void destroyXlet() {
      try {
         // release all frame images
         PlayerContext context;
         int count = (context = this.appContext).pages.size();

         for (int i = 0; i < count; ++i) {
            if (context.pages.get(i).frames != null) {
               int length = context.pages.get(i).frames.length;
               for (int j = 0; j < length; ++j) {
                  context.pages.get(i).frames[j].image.flush();
                  context.pages.get(i).frames[j].image = null;
               }
            }
         }

         // The graphics comes from Canvas.buffer, so it is disposed before the buffer is flushed
         // and cleared.
         Canvas.graphics.dispose();

         Canvas.graphics = null;

         Canvas.buffer.flush();
         Canvas.buffer = null;
         EventUploader.stop();
      } catch (Exception e) {
      }

   }

   /**
    * If scene creation fails, the scene is destroyed again before the state change is refused, so
    * no partial scene stays behind.
    */
   public final void initXlet(XletContext context) throws XletStateChangeException {
      try {
         this.xletContext = context;
         Display.createScene();
      } catch (Exception e) {
         Display.destroyScene();
         throw new XletStateChangeException();
      }
   }

   public static void pauseApp() {
   }

   public final void startApp() {

      Display.show();
      Display.setColor(Color.white);


      // The buffer must exist before getGraphics and Canvas.useSrc are called, and it must also
      // exist before runApp draws into it.
      Canvas.buffer = Display.createImage(1920, 1080);
      Canvas.graphics = (Graphics2D)Canvas.buffer.getGraphics();
      Canvas.useSrc();



      MenuBuilder buttonBuilder;
      final PlayerContext context = (buttonBuilder = new MenuBuilder()).createFrame(1080, 1920);

      try {
         // If a property lookup throws, the catch leaves the remaining fields unset while startup
         // goes on.
         context.titleId = (String) xletContext.getXletProperty("dvb.app.id");  // set up this xlet's credentials
         context.path = (String) xletContext.getXletProperty("dvb.org.id");
         context.xlet = this.xlet;
         context.xletContext = xletContext;
      } catch (Exception e) {
      }
      final SplashScreen layout = (buttonBuilder.chooseLayout(context));
      // Both fields are published together under the lock, so a reader holding the same lock never
      // sees one without the other.
      synchronized (this) {
         this.appContext = context;
         this.lifecycle = layout;
      }
      this.runApp();
   }

   /**
    * Order matters here. The screen is built before the input handler is initialised, and the
    * canvas is cleared and flushed to the display before the first frame renders. Any failure
    * stops the sequence and is reported on the error output.
    */
   public final void runApp() {
      try {
         lifecycle.release();
         this.startTime = System.currentTimeMillis();
         this.lifecycle.start();
         // create main screen
         (new MenuBuilder()).buildMenu(this.appContext, this.startTime, this.lifecycle);
         this.appContext.eventHandler.registerKeys();
         // clear screen
         Canvas.useSrc();
         Canvas.fillRect(0, 0, 1920, 1080);
         // draw buffered screen
         Display.useSrc();
         Canvas.flushRegion(0, 0, 1920, 1080, true);
         // Waits 41 ms, about one frame at 24 fps, before the first frame.
         Display.sleep(41);
         this.appContext.playerController.startPlayList((InputHandler) null);
         this.appContext.tryStart();
         this.appContext.renderFrame();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static void resumeApp() {
   }

}
