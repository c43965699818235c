/*
 * The first getInstance call builds one 32-bit DirectColorModel with separate red, green, blue and
 * alpha masks and premultiplied alpha, and later calls return that same object.
 */
package app.anim;

import java.awt.color.ColorSpace;
import java.awt.image.DirectColorModel;

public final class RgbModel {

  public DirectColorModel model = null;
  private static RgbModel instance = null;

  private RgbModel() {
    model = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, 65280, 255, -16777216, true, 3);
  }

  public static final RgbModel getInstance() {
    if (instance == null) instance = new RgbModel();

    return instance;
  }

}
