/*
 * Builds a fixed 253 by 185 orange picture with two slanted black bars and two black squares. It
 * is drawn once, in the constructor, into the inherited image.
 */
package app.screen;

import app.display.Display;
import java.awt.Color;
import java.awt.Graphics2D;

public final class OrangeTexture extends PixelImage {
  public OrangeTexture() {
    this.width = 253;
    this.height = 185;
    // 253 times 185.
    this.pixelCount = 46805;
    this.image = Display.createImage(this.width, this.height);
    Graphics2D g2;
    (g2 = (Graphics2D)this.image.getGraphics()).setColor(Color.orange);
    g2.fillRect(0, 0, this.width, this.height);
    g2.setColor(Color.black);
    int i = 136;
    int j = 86;

    // Each bar is 24 one-pixel lines, each shifted right by one.
    for(int k = 0; k < 24; ++k) {
      g2.drawLine(i, 28, j, 150);
      ++i;
      ++j;
    }

    i = 190;
    j = 140;

    for(int k = 0; k < 24; ++k) {
      g2.drawLine(i, 28, j, 150);
      ++i;
      ++j;
    }

    g2.fillRect(42, 42, 27, 27);
    g2.fillRect(42, 100, 27, 27);
    this.image.flush();
    g2.dispose();
  }
}
