package app.render;

import app.screen.Sprite;

/**
 * Callbacks a renderer receives as sprites are added, moved, changed or erased; render draws the
 * queued work each frame.
 */
public interface RenderListener {

    public void add(Sprite sprite);

    /**
     * Erase the sprite from the screen.
     */
    public void erase(Sprite sprite);

    public void move(Sprite sprite);

    public void queue(Sprite sprite);

    public void dequeue(Sprite sprite);

    public void update(Sprite sprite);

    public void render();

    public void reset();
}
