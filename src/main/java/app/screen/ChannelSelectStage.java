/*
 * Opens page 6 on each tick according to the player's current position. Positions 4.001 through
 * 4.016 each pick one screen of page 6's group and reflow a matching page before opening page 6.
 * Any other position acts like 4.001, but only when the owner's current page is open. All state
 * lives on the shared owner, whose pages list and player controller are read and changed here; the
 * other hooks are empty or defer to the superclass.
 */
package app.screen;

public final class ChannelSelectStage extends Sprite
{
	
	 public ChannelSelectStage(int n, int n2, int x, int y, int line2, int updateDepth, int transition, PlayerContext paramInputHandler)
	 {
	  	super(690, 964, 179, 53, 9487, 1, 3, paramInputHandler, null);
	 }
	 
	 public final void onInit()
	 {
		
	 }
	 
	public final void onShow()
	{
		
	}
	
	public final void onHide()
	{
		
	}

	 public final void onDestroy()
	 {
	  
	 }
	
	public final void reflow()
	{
		super.reflow();
	}
	
	 public final void onUpdate()
	 {
	  super.onUpdate();
	 }
	 
	 /**
	  * Called repeatedly; the chain below is tested in order and at most one branch runs per tick,
	  * the first whose condition holds.
	  */
	 public final void onTick()
	 {
	  // The superclass tick runs first, so its work is finished before page 6 is inspected.
	  super.onTick();

	  // Each branch compares the position with exact double equality against one literal. The
	  // branch for 4.00k selects screen k - 1 and reflows page 5 + 2k: 4.003 selects screen 2 and
	  // reflows page 11, and 4.016 selects screen 15 and reflows page 37.
	  if(this.owner.playerController.getCurrentPosition() == 4.001)
	  {
		// Runs only while page 6 is closed, so a position that holds over many ticks sets the
		// screen once and later ticks leave it as is.
		if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(0);
		   this.owner.pages.get(7).reflow();
		   this.owner.pages.get(6).open();
		  }
		// startAndRender is called on every tick that matches a branch, whether or not page 6 was
		// just opened.
		this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.002)
	  {
		if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(1);
		   this.owner.pages.get(9).reflow();
		   this.owner.pages.get(6).open();
		  }
		this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.003)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(2);
		   this.owner.pages.get(11).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.004)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(3);
		   this.owner.pages.get(13).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
		  
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.005)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(4);
		   this.owner.pages.get(15).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.006)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(5);
		   this.owner.pages.get(17).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.007)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(6);
		   this.owner.pages.get(19).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.008)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(7);
		   this.owner.pages.get(21).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.009)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(8);
		   this.owner.pages.get(23).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.010)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(9);
		   this.owner.pages.get(25).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.011)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(10);
		   this.owner.pages.get(27).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.012)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(11);
		   this.owner.pages.get(29).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.013)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(12);
		   this.owner.pages.get(31).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.014)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(13);
		   this.owner.pages.get(33).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.015)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(14);
		   this.owner.pages.get(35).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playerController.getCurrentPosition() == 4.016)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(15);
		   this.owner.pages.get(37).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.pages.current().opened)
	  {
		  if (!this.owner.pages.get(6).opened)
		  {
		   this.owner.pages.get(6).group.selectScreen(0);
		   this.owner.pages.get(7).reflow();
		   this.owner.pages.get(6).open();
		  }
		  this.owner.startAndRender();
	  }
	 }
	 
	 public final void onEvent()
	 {
	  super.onEvent();
	 }

}
