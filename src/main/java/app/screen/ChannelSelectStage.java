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
	  * Position 4.001 through 4.016 picks group entry 0 through 15 of item 6 and reflows item 7 +
	  * 2*entry, for example 4.005 selects 4 and reflows 15.
	  */
	 public final void onTick()
	 {
	  super.onTick();

	  // Exact double equality; a position that differs by any rounding error falls through to the
	  // later branches.
	  if(this.owner.currentState.getCurrentPosition() == 4.001)
	  {
		if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(0);
		   this.owner.playlist.getItem(7).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.002)
	  {
		if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(1);
		   this.owner.playlist.getItem(9).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.003)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(2);
		   this.owner.playlist.getItem(11).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.004)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(3);
		   this.owner.playlist.getItem(13).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
		  
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.005)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(4);
		   this.owner.playlist.getItem(15).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.006)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(5);
		   this.owner.playlist.getItem(17).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.007)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(6);
		   this.owner.playlist.getItem(19).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.008)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(7);
		   this.owner.playlist.getItem(21).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.009)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(8);
		   this.owner.playlist.getItem(23).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.010)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(9);
		   this.owner.playlist.getItem(25).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.011)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(10);
		   this.owner.playlist.getItem(27).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.012)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(11);
		   this.owner.playlist.getItem(29).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.013)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(12);
		   this.owner.playlist.getItem(31).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.014)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(13);
		   this.owner.playlist.getItem(33).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.015)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(14);
		   this.owner.playlist.getItem(35).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.currentState.getCurrentPosition() == 4.016)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(15);
		   this.owner.playlist.getItem(37).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	  else if(this.owner.playlist.current().stopped)
	  {
		  if (!this.owner.playlist.getItem(6).stopped)
		  {
		   this.owner.playlist.getItem(6).group.select(0);
		   this.owner.playlist.getItem(7).reflow();
		   this.owner.playlist.getItem(6).halt();
		  }
		  this.owner.startAndRender();
	  }
	 }
	 
	 public final void onEvent()
	 {
	  super.onEvent();
	 }

}
