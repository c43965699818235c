/*
 * Declares show, hide and update calls, plus a shared, fully transparent Color constant.
 */
package app.screen;

import java.awt.Color;

public interface Renderable {
    Color TRANSPARENT = new Color(0, 0, 0, 0);

    void show();
    void hide();
    void update();
}
