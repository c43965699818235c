/*
 * Declares what a drawable element must offer: integer setters for bounds, colour channels,
 * rotation, scale and depth, visibility and focus control, and playlist start, end and chapter
 * notifications.
 */
package app.anim;

public interface Renderer {

  void setLeft(int value);

  void setTop(int value);

  void setRight(int value);

  void setBottom(int value);

  void setAlpha(int value);

  void setRed(int value);

  void setGreen(int value);

  void setBlue(int value);

  void setRotation(int value);

  void setScale(int value);

  void setDepth(int value);

  void show();

  void hide();

  void refresh();

  boolean isVisible();

  boolean isEnabled();

  void reset();

  void chapterReached(int playList, int chapter);

  void playListEnded(int playList);

  void playListStarted(int playList);

  void flash();

  void clearFocus();
}
