/*
 * Holds an owner plus coordinate and index arrays, which stay null until assigned.
 */
package app.screen;

public final class StageState
{
	public int[] xCoords = null;
	public int[] yCoords = null;
	public int[] indices = null;
	private int counter = 0;
	
	public InputHandler owner = null;
	
	public StageState(InputHandler owner)
	{
		this.owner = owner;
	}
}
