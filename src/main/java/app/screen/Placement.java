/*
 * Holds an input handler, start and end coordinates, padding, a stage listener and an auto-clear
 * flag.
 */
package app.screen;

public final class Placement {

	private InputHandler owner;
	private int originX;
	private int originY;
	private int endX;
	private int endY;
	private int padding;
	private StageState listener;
	private boolean autoClear;

}
