/*
 * Drives Blu-ray playlist playback through a JMF Player, applying per-playlist rules on pausing,
 * rewinding and fast forward that are read from currentState.yCoords. playItemAt is the main entry
 * point and picks one of three paths: load a new player, stop a running player and let the
 * StopEvent handler finish the switch through pendingTarget and pendingMark, or just skip to a
 * mark. controllerUpdate handles player events. On start it reapplies the audio, subtitle and PiP
 * stream choices, using any value queued in a pending field when a control had refused it. At end
 * of media it tells the owner and moves on to the next playlist listed in xCoords, unless the
 * owner set endHandled. Calls back to the owner are made under the lock of callback.eventHandler.
 */
package app.screen;

import app.core.PlaybackStateBase;

import fob.PlayerRegisters;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopEvent;
import javax.media.Time;
import javax.media.TimeBase;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextEvent;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.service.selection.ServiceContextListener;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PiPStatusEvent;
import org.bluray.media.PiPStatusListener;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.StreamNotAvailableException;
import org.bluray.media.SubtitlingControl;
import org.bluray.media.UOMaskTableChangedEvent;
import org.bluray.media.UOMaskTableListener;
import org.bluray.media.UOMaskedEvent;
import org.bluray.net.BDLocator;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.media.LanguageControl;
import org.davic.media.MediaTimeEvent;
import org.davic.media.MediaTimeEventListener;
import org.davic.media.MediaTimePositionControl;
import org.dvb.media.BackgroundVideoPresentationControl;
import org.dvb.media.SubtitleListener;
import org.dvb.ui.DVBAlphaComposite;
import org.dvb.ui.DVBGraphics;

public final class PlayerController implements PlaybackStateBase, ControllerListener,
		MediaSelectListener, ServiceContextListener, AngleChangeListener,
		PiPStatusListener, PlaybackListener, UOMaskTableListener,
		MediaTimeEventListener, SubtitleListener {
	private AngleControl angleControl;
	private AudioControl audioControl;
	private AWTVideoSizeControl videoSizeControl;
	private BackgroundVideoPresentationControl bgPresentationControl;
	private LanguageControl languageControl;
	private MediaTimePositionControl timePositionControl;
	private MediaSelectControl mediaSelectControl;
	private PiPControl pipControl;
	private PrimaryAudioControl primaryAudioControl;
	private PrimaryGainControl primaryGainControl;
	private SecondaryAudioControl secondaryAudioControl;
	private SecondaryGainControl secondaryGainControl;
	private PlaybackControl playbackControl;
	private Player player;  	
	private PlayListChangeControl playListControl;
	private SubtitlingControl subtitlingControl;
	private BDLocator locator;
	/**
	 * Playlist states added by addItem. It stays null under the no-argument constructor, so
	 * addItem only works after PlayerController(int).
	 */
	private StageState[] items = null;
	public StageState currentState = null;// playlist state currently in use

	/**
	 * Index into rateSteps. Index 4 holds 1.0, which is normal speed, and increaseRate,
	 * decreaseRate and play all return to it.
	 */
	private int rateIndex = 4;
	private int itemCount = 0;
	private int startItem = 0;
	/**
	 * Each pending field holds -1 for "nothing queued". A setter fills it when its control rejects
	 * a stream, and the next StartEvent applies the value and clears it.
	 */
	private int pendingSubtitle = -1;
	private int pendingAudio = -1;
	private int pendingSecondaryAudio = -1;
	private int pendingPip = -1;
	/**
	 * Added to each playlist index to form the playlist number on disc. Index 0 becomes playlist
	 * 1000.
	 */
	private int playListOffset = 1000;
	/**
	 * A switch deferred by playItemAt while the player is stopping. The StopEvent branch reads it
	 * and passes it to selectPlayListMark, and -1 means no switch is waiting.
	 */
	private int pendingTarget = -1;
	private int pendingMark = -1;
	private int secondaryAudioStream = 0, spareInt, subtitleStream;
	public int currentIndex;// number of the current playlist
	private int audioStream = 1;
	private int pipStream = 0;
	private int spareInt2;
	private int markId;
	private int previousMarkId;
	private int spareInt3 = -1;
	/**
	 * When not -1, the end-of-media branch plays this location instead of the next location from
	 * xCoords, then resets it to -1.
	 */
	private int pendingSkipMark = -1;

	private boolean waiting = false;
	/**
	 * Set by the StartEvent branch. waitForStart checks it under this object's monitor.
	 */
	private boolean started = false;
	private boolean subtitlesOn = false;
	private boolean transitioning = false;
	private boolean unusedFlag = false;
	private boolean reloading = false;
	private boolean repeat = false;
	private boolean soundsEnabled = true;
	/**
	 * The owner may set this during playListEnded to stop the automatic advance to the next
	 * playlist.
	 */
	public boolean endHandled = false;
	private boolean pipDisplay = false;

	private float playbackRate;
	/**
	 * Rates chosen by rateIndex. Negative values rewind, 1.0 is normal play, and values above 1
	 * fast forward.
	 */
	private final float rateSteps[] = { -32F, -16F, -8F, -4F, 1.0F, 4F, 8F,
			16F, 32F };
	public PlayerContext callback = null;

	public PlayerController() {
		super();
	}

	/**
	 * Creates the one-slot items array that addItem writes into. The int argument is not read.
	 */
	public PlayerController(int x) {
		items = new StageState[1];
	}

	public final void subtitleStatusChanged(final EventObject event) {
		// Refreshes the cached stream number and on/off flag from the control whenever its
		// subtitle status changes.
		subtitleStream = subtitlingControl.getCurrentStreamNumber();
		subtitlesOn = subtitlingControl.isSubtitlingOn();
	}

	/**
	 * Stores the playlist in the current slot and moves to the next slot only when the current one
	 * is already filled. The first call fills slot 0 without moving. Every call also makes the
	 * added playlist current.
	 */
	public final void addItem(StageState playlist) {
		if (items[itemCount] != null) {
			itemCount++;
		} 
		items[itemCount] = playlist;
		currentState = playlist;
	}

	private void selectItem(final int itemIndex) {
		currentState = items[itemIndex];
	}

	private StageState getCurrentItem() {
		return currentState;
	}

	public final void angleChange(AngleChangeEvent event) {
		try {
			event.getAngle();
			return;
		} catch (Exception e) {
			return;
		}
	}

	private void applyDefaultAngle() {
		try {
			angleControl.selectDefaultAngle();
			return;
		} 
		catch (Exception e) {
			return;
		}
	}

	private void selectPlayListMark(int playListId, int markId) {
		String playListStr;

		// The playlist id is shifted by playListOffset (1000), so id 5 addresses playlist 1005.
		// attachPlayer subtracts the same offset to get the index back.
		int playListNumber = playListId + playListOffset;

		// Both the previous mark and currentIndex are updated before the selection, so
		// getCurrentIndex reports the target playlist while the switch is still in progress.
		previousMarkId = this.markId;
		currentIndex = playListId;
		this.markId = markId;

		playListStr = Integer.toString(playListNumber);
		// Clearing the pending target here stops a later StopEvent from starting this same switch
		// again.
		pendingTarget = -1;
		pendingMark = -1;

		// Left-pads the number to five digits, so 1005 becomes "01005".
		while (playListStr.length() < 5) {
			playListStr = "0" + playListStr;
		}

		String markStr = Integer.toString(markId);

		while (markStr.length() < 5) {
			markStr = "0" + markStr;
		}

		String locatorStr = "bd://PLAYLIST:" + playListStr + ".MARK:" + markStr;

		try {
			// A failed selection is ignored here and the player is still started, so it goes on
			// playing whatever was selected before.
			try {
				BDLocator bdLocator = new BDLocator(locatorStr);
				playListControl.selectPlayList(bdLocator);
				// startItem changes only when the selection succeeds. The StartEvent branch copies
				// it into currentIndex.
				startItem = playListId;
			} catch (Exception e) {
			}

			player.start();
			// Blocks the caller for up to 3000 ms and returns early if started is already true
			// when checked.
			waitForStart(true, 3000);
			pendingMark = -1;
			pendingTarget = -1;
			return;
		} catch (Exception e) {
			return;
		}
	}

	public final void controllerUpdate(ControllerEvent event) {
		try {
			if (event instanceof RateChangeEvent) {
				final RateChangeEvent rateEvent = (RateChangeEvent) event;
				// When the playlist's indices entry is 1, any rate the player reports is accepted
				// without checks.
				if (currentState.indices[currentIndex] == 1)
					return;
				float rate = rateEvent.getRate(); //amount by which media time is increased per second of wall-clock time
				// Each playlist owns eight yCoords slots, so playlist 2 starts at slot 16. Slot +1
				// allows pausing, +2 allows rewinding and +3 allows fast forward. A 0 in the slot
				// that matches the new rate forces the player back to 1.0.
				int i = currentIndex << 3;
				if (rate == 0.0F && currentState.yCoords[i + 1] == 0) {
					playbackRate = 1.0F;
					player.setRate(playbackRate);
				} else if (rate > 1.0F && currentState.yCoords[i + 3] == 0) {
					playbackRate = 1.0F;
					player.setRate(playbackRate);
				} else if (rate < 1.0F && currentState.yCoords[i + 2] == 0) {
					playbackRate = 1.0F;
					player.setRate(playbackRate);
				} else {
					playbackRate = rate;
				}
			} else if (event instanceof StartEvent) {
				started = true;
				currentIndex = startItem;
				reloading = false;
				transitioning = false;
				// The subtitle stream is applied only while subtitles are on. A queued subtitle
				// value therefore stays queued until they are switched on.
				if (subtitlesOn) {
					if (pendingSubtitle != -1) {
						subtitleStream = pendingSubtitle;
						pendingSubtitle = -1;
					}
					setSubtitleStream(subtitleStream);
				}
				if (pendingAudio != -1) {
					audioStream = pendingAudio;
					pendingAudio = -1;
				}
				setAudioStream(audioStream);
				if (pendingSecondaryAudio != -1) {
					secondaryAudioStream = pendingSecondaryAudio;
					pendingSecondaryAudio = -1;
				}
				setSecondaryAudio(secondaryAudioStream);
				if (pendingPip != -1) {
					pipStream = pendingPip;
					pendingPip = -1;
				}
				selectPipStream(pipStream);
				// Applies the remembered PiP visibility again, because attaching a player always
				// turns the PiP display off.
				if (pipDisplay) {
					showPip();
				} else {
					hidePip();
				}

				try {
					// If the owner is null or rejects the call, the handler returns; nothing else
					// depends on this step.
					// The menu is changed under the key handler's lock, as the keys change it, so a
					// key and a player event never change it at the same time.
					synchronized (callback.eventHandler) {
						currentState.owner.playListStarted(startItem);
					}
				} catch (Exception exception1) {
					return;
				}
			} else if (event instanceof EndOfMediaEvent) {
				int i1 = getCurrentIndex();
				// endHandled is cleared before the owner is notified. The check after playListEnded
				// therefore only sees true if it was set during that call, and that suppresses the
				// automatic advance.
				endHandled = false;		
					
				if (currentState.owner != null) {									
					synchronized (callback.eventHandler) {
						currentState.owner.playListEnded(i1);
					}
				}	

				if (endHandled) {
					endHandled = false;
				} else {
					// With repeat on, the same playlist restarts from mark 0, and the next
					// location and pendingSkipMark are ignored.
					if (repeat) {
						playItemAt(currentIndex, 0,
								currentState.owner);
					} else {
						// xCoords holds the next location for each playlist index. For example, if
						// xCoords[3] is 4, the end of playlist 3 starts playlist 4.
						if (pendingSkipMark == -1) {
							playItemAt(currentState.xCoords[i1], 0,
									currentState.owner);
							return;
						}
						playItemAt(pendingSkipMark, 0,
								currentState.owner);
						pendingSkipMark = -1;
					}
				}
			} else if (event instanceof StopEvent) {
				// Completes a switch that playItemAt deferred by stopping the player. Without this
				// branch, the stopped player would never move to the target playlist.
				try {
					if (pendingTarget != -1) {
						selectPlayListMark(pendingTarget,
								pendingMark);
					}
					return;
				} catch (Exception exception) {
				}
			}

			return;
		} catch (Exception exception) {
			return;
		}
	}

	/**
     * Handle an "increase rate" request.
     */
	public final synchronized void increaseRate() {
		// Fast forward steps up through rateSteps. From index 8 (32x) it wraps back to index 4
		// (1.0). A slot +3 value of 0 blocks the request.
		getCurrentIndex();
		int index3 = getCurrentIndex();
		int a1[] = currentState.yCoords;
		int d2 = index3 << 3;

		if (a1[d2 + 3] == 0) {
			return;
		}

		if (rateIndex == 8) {
			rateIndex = 4;
		} else {
			rateIndex++;
		}

		float rate = rateSteps[rateIndex];
		player.setRate(rate);

		// The player may not support the requested rate. If the rate it reports differs from the
		// requested one, both the player and rateIndex go back to normal speed. For example, a
		// request for 8x that the player reports as 2x returns to 1.0.
		if (rate != player.getRate()) {
			rateIndex = 4;
			player.setRate(1.0F); // changing to normal rate
		}
	}

	/**
     * Return the number of the current playlist
     * 
     * @return The number of the current playlist
     */
	public final synchronized int getCurrentIndex() {
		return currentIndex;
	}

	/**
     * Gets the duration in nanoseconds of the currently playing clip
     * @return Duration in nanoseconds
     */
	public final long getDurationNanos() {
		// A missing player throws a NullPointerException, which is caught, so the result is 0 in
		// that case as well as on any failure.
		try {
			Time time = player.getDuration();
			return time.getNanoseconds();
		} catch (Exception exception) {
			return 0L;
		}
	}

	public final int getAudioStream() {
		// Reads the live stream number and updates the cached audioStream, so later StartEvents
		// reapply the stream actually in use.
		audioStream = audioControl.getCurrentStreamNumber();
		return audioStream;
	}

	public final int getSubtitleStream() {
		subtitleStream = subtitlingControl.getCurrentStreamNumber();
		return subtitleStream;
	}
/**
 * 
 * @return PIP Stream (PiPControl.getCurrentStreamNumber) 
 */
	private int getPipStream() {  
		// Returns -1 when the player offered no PiP control.
		if (pipControl == null) {
			return -1;
		}

		pipStream = pipControl.getCurrentStreamNumber();
		return pipStream;
	}

	private int getSecondaryAudioStream() {
		if (secondaryAudioControl == null) {
			return -1;
		}

		secondaryAudioStream = secondaryAudioControl.getCurrentStreamNumber();
		return secondaryAudioStream;
	}

	private synchronized InputHandler getPlayList() {
		return currentState.owner;
	}

	private double getMediaSeconds() {
		try {
			Time time = player.getMediaTime();
			return time.getSeconds();
		} catch (Exception exception) {
			return 0.0;
		}
	}

	private int getPlayListId2() {
		// Falls back to the cached currentIndex when there is no playlist control or no current
		// playlist.
		if (playListControl == null
				|| playListControl.getCurrentPlayList() == null) {
			return currentIndex;
		} else {
			return playListControl.getCurrentPlayList().getPlayListId();
		}
	}

	private long getTimeBaseNanos() {
		try {
			TimeBase timeBase = player.getTimeBase();
			return timeBase.getNanoseconds();
		} catch (Exception exception) {
			return 0L;
		}
	}

	private void attachPlayer(final Player playerArg, final int bdLoc) {
		// The addPiPStatusListener(listener) and removePiPStatusListener(listener) methods
		// provide a mechanism to track the changes of the PiPStatuses of the PiPControl.
		if (playerArg == null) {
			return;
		}
		
		try {
			// The old player is unregistered first so that its later events do not reach
			// controllerUpdate.
			if (player != null) {
				player.removeControllerListener(this);
				player = null;
			}

			player = playerArg;
			// bdLoc carries the playListOffset shift. For example, 1003 gives index 3.
			currentIndex = bdLoc - playListOffset;
			Control acontrol[] = player.getControls();
			Control control = null;

			// Stores each control the player offers in its matching field. The chain stops at the
			// first type that matches, and listeners are registered for playback, angle, PiP and
			// media-select events.
			for (int i = 0; i < acontrol.length; i++) {
				control = acontrol[i];
				if (control instanceof SubtitlingControl) {
					subtitlingControl = (SubtitlingControl) control;
				} else {						
					if(control instanceof MediaTimePositionControl)
					{   // supports position tracking and direct positioning in time-based content.
						timePositionControl = (MediaTimePositionControl)control;
					}
					else{
						if (control instanceof PlaybackControl)
						{
							playbackControl = (PlaybackControl)control;
							playbackControl.addPlaybackControlListener(this);
						}
						else{
							if (control instanceof PlayListChangeControl) {
								playListControl = (PlayListChangeControl) control;
							} 
							else {
								if (control instanceof PrimaryAudioControl) {
									audioControl = (PrimaryAudioControl) control;
								} else {
									if (control instanceof LanguageControl) {
										// language controls are not kept
									} else {
										if (control instanceof AngleControl) {
											angleControl = (AngleControl) control;
											angleControl.addAngleChangeListener(this);
										} 
										else {
											if (control instanceof AWTVideoSizeControl) {
												videoSizeControl = (AWTVideoSizeControl) control;
											} else {
												if (control instanceof BackgroundVideoPresentationControl) {
													bgPresentationControl = (BackgroundVideoPresentationControl) control;
												} else {
													if (control instanceof PiPControl) {
														pipControl = (PiPControl)control;
														// The PiP display starts hidden. The StartEvent
														// branch shows it again if pipDisplay is set.
														pipControl.setDisplay(false);
														pipControl.addPiPStatusListener(this);
													} else {
														if (control instanceof PrimaryGainControl) {
															primaryGainControl = (PrimaryGainControl) control; // control volume level and mute 
														} else {
															if (control instanceof SecondaryAudioControl) { //control the selection and playback of one of several audio streams
																secondaryAudioControl = (SecondaryAudioControl) control;
															} else {
																if (control instanceof SecondaryGainControl) {
																	secondaryGainControl = (SecondaryGainControl) control; // control volume level and mute 
																} else {
																	if (control instanceof SecondaryGainControl) {
																		secondaryGainControl = (SecondaryGainControl) control;
																	} else {
																		if (control instanceof MediaSelectControl) {
																			mediaSelectControl = (MediaSelectControl) control; // identifies and selects which of several media streams are presented to user. 
																			mediaSelectControl.addMediaSelectListener(this);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}		
			

			// The controller listener is added only after every control field has been set, so the
			// event handlers find the controls in place.
			player.addControllerListener(this);
			player.prefetch(); // ready to play as soon as possible
			return;
		} catch (Exception exception1) {
			// A failure here leaves the fields that were already set in place and the player
			// possibly without a listener.
			return;
		}
	}

	private void loadPlayer(final int bdLoc, final InputHandler inputHandler) throws Exception {
		// Builds a locator for playlist number bdLoc, which is already shifted by playListOffset.
		BDLocator locator = new BDLocator(null, BDLocator.NOTLOCATED, bdLoc, BDLocator.NOTLOCATED, BDLocator.NOTLOCATED, null);
		String urlString = locator.toExternalForm();
		MediaLocator mediaLocator = new MediaLocator(urlString);
		// A failure to create the player is thrown to the caller. playItemAt catches it and
		// returns.
		Player player1 = Manager.createPlayer(mediaLocator);
		attachPlayer(player1, bdLoc);
	}

	/**
	 * Worked through: loadPlayer(1000) leads attachPlayer to set currentIndex to 0. playItemAt(0,
	 * 0) then finds the same playlist not yet started, so it starts the player and skips no mark.
	 * Any exception goes to the caller.
	 */
	public final synchronized void startPlayList(InputHandler inputHandler) throws Exception {
		loadPlayer(playListOffset, inputHandler);
		playItemAt(0, 0, inputHandler);
	}

	private void bindControls() {
		// Needs a non-null player. It maps controls exactly as attachPlayer does and registers the
		// same listeners.
		Control acontrol[] = player.getControls();
		Control control = null;

		for (int i = 0; i < acontrol.length; i++) {
			control = acontrol[i];
			if (control instanceof SubtitlingControl) {
				subtitlingControl = (SubtitlingControl) control;
			} else if (control instanceof MediaTimePositionControl) {
				timePositionControl = (MediaTimePositionControl) control;
			} else if (control instanceof PlaybackControl) {
				playbackControl = (PlaybackControl) control;
				playbackControl.addPlaybackControlListener(this);
			} else if (control instanceof PlayListChangeControl) {
				playListControl = (PlayListChangeControl) control;
			} else if (control instanceof PrimaryAudioControl) {
				audioControl = (PrimaryAudioControl) control;
			} else if (control instanceof LanguageControl) {
				// language controls are not kept
			} else if (control instanceof AngleControl) {
				angleControl = (AngleControl) control;
				angleControl.addAngleChangeListener(this);
			} else if (control instanceof AWTVideoSizeControl) {
				videoSizeControl = (AWTVideoSizeControl) control;
			} else if (control instanceof BackgroundVideoPresentationControl) {
				bgPresentationControl = (BackgroundVideoPresentationControl) control;
			} else if (control instanceof PiPControl) {
				pipControl = (PiPControl) control;
				pipControl.setDisplay(false);
				pipControl.addPiPStatusListener(this);
			} else if (control instanceof PrimaryGainControl) {
				// control volume level and mute
				primaryGainControl = (PrimaryGainControl) control;
			} else if (control instanceof SecondaryAudioControl) {
				secondaryAudioControl = (SecondaryAudioControl) control;
			} else if (control instanceof SecondaryGainControl) {
				// control volume level and mute
				secondaryGainControl = (SecondaryGainControl) control;
			} else if (control instanceof SecondaryGainControl) { // checked twice
				secondaryGainControl = (SecondaryGainControl) control;
			} else if (control instanceof MediaSelectControl) {
				mediaSelectControl = (MediaSelectControl) control;
				mediaSelectControl.addMediaSelectListener(this);
			}
		}
	}

	/**
	 * Applies the same rate rules as the RateChangeEvent branch of controllerUpdate, on the same
	 * eight-slot layout of yCoords.
	 */
	private void handleRateChange(final RateChangeEvent rateEvent) {
		if (currentState.indices[currentIndex] == 1)
			return;

		float rate = rateEvent.getRate();
		int itemIndex = currentIndex << 3;

		if (rate == 0.0F && currentState.yCoords[itemIndex + 1] == 0) {
			playbackRate = 1.0F;
			player.setRate(playbackRate);
		} else if (rate > 1.0F && currentState.yCoords[itemIndex + 3] == 0) {
			playbackRate = 1.0F;
			player.setRate(playbackRate);
		} else if (rate < 1.0F && currentState.yCoords[itemIndex + 2] == 0) {
			playbackRate = 1.0F;
			player.setRate(playbackRate);
		} else {
			playbackRate = rate;
		}
	}

	public final void markReached(final PlaybackMarkEvent event) {
		previousMarkId = markId;
		markId = event.getMark();
		synchronized (callback.eventHandler) {
			// The owner receives the mark plus one, so mark 0 from the event is reported as
			// chapter 1. The call runs under the key handler's lock, as the other owner callbacks
			// do.
			currentState.owner.chapterReached(currentIndex, markId + 1);
		}
	}

	/**
	 * Follows the same order as the end-of-media branch of controllerUpdate, but calls
	 * playListEnded without holding callback.eventHandler.
	 */
	private void handleEndOfMedia() {
		int i = getCurrentIndex();
		endHandled = false;

		if (currentState.owner != null) {
			currentState.owner.playListEnded(i);
		}

		if (endHandled) {
			endHandled = false;
			return;
		}

		if (repeat) {
			playItemAt(currentIndex, 0, currentState.owner);
			return;
		}

		if (pendingSkipMark != -1) {
			playItemAt(pendingSkipMark, 0, currentState.owner);
			pendingSkipMark = -1;
		} else {
			playItemAt(currentState.xCoords[i], 0, currentState.owner);
		}
	}

	/**
	 * Same steps as the StartEvent branch of controllerUpdate. An exception from the owner,
	 * including a null owner, is ignored.
	 */
	private void handleStart() {
		started = true;
		currentIndex = startItem;
		reloading = false;
		transitioning = false;

		if (subtitlesOn) {
			if (pendingSubtitle != -1) {
				subtitleStream = pendingSubtitle;
				pendingSubtitle = -1;
			}

			setSubtitleStream(subtitleStream);
		}

		if (pendingAudio != -1) {
			audioStream = pendingAudio;
			pendingAudio = -1;
		}

		setAudioStream(audioStream);

		if (pendingSecondaryAudio != -1) {
			secondaryAudioStream = pendingSecondaryAudio;
			pendingSecondaryAudio = -1;
		}

		setSecondaryAudio(secondaryAudioStream);

		if (pendingPip != -1) {
			pipStream = pendingPip;
			pendingPip = -1;
		}

		selectPipStream(pipStream);

		if (pipDisplay) {
			showPip();
		} else {
			hidePip();
		}

		try {

			currentState.owner.playListStarted(startItem);
		} catch (Exception exception) {
		}
	}

	private void handleStop() {
		try {
			if (pendingTarget != -1) {
				selectPlayListMark(pendingTarget, pendingMark);
			}

			return;
		} catch (Exception exception) {
		}
	}

	public final void pause() {
		// Pausing is refused when slot +1 of this playlist's yCoords is 0. rateIndex is left
		// unchanged.
		int a1[] = currentState.yCoords;
		int i1 = getCurrentIndex();
		if (a1[(i1 << 3) + 1] == 0) {
			return;
		}

		playbackRate = 0.0F;
		player.setRate(playbackRate);
	}

	private void setNormalRate() {
		try {
			player.setRate(1.0F);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void setZeroRate() {
		try {
			player.setRate(0.0F);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	public final void play() {
		playbackRate = 1.0F;
		// Resetting rateIndex makes the next fast forward start at 4x and the next rewind at -4x.
		rateIndex = 4;
		player.setRate(playbackRate);
	}

	public final void playItemReached(final PlaybackPlayItemEvent event) {
	}

	public final void playItem(final int playList, int markId) {
		playItemAt(playList, markId, currentState.owner);
	}

	private void playItemAt(final int location, final int markId,
			final InputHandler owner) {
		// Any deferred switch is cancelled, so a StopEvent from an earlier request cannot override
		// this one.
		pendingMark = -1;
		pendingTarget = -1;

		// The playListOffset shift: location 2 becomes 1002.
		int index = location + playListOffset;

		// With no player yet, this loads one for the target playlist. startItem is set before
		// start so that the StartEvent reports the right index.
		if (player == null) {
			try {
				loadPlayer(index, owner);
				// The StartEvent takes the playlist index from startItem.
				startItem = location;

				player.start();

				if (markId != 0) {
					skipToMark(markId);
				}

				return;
			} catch (Exception exception) {
				return;
			}
		}

		// Switching to another playlist depends on the player's state. A running player is stopped
		// and the switch is left to the StopEvent, while a stopped player is switched at once.
		if (currentIndex != location) {
			try {
				// A running player is stopped first, and the switch
				// happens in the StopEvent handler using the pending target and mark.
				if (player.getState() == Controller.Started) {
					pendingMark = markId;
					pendingTarget = location;
					player.stop();
				} else {
					selectPlayListMark(location, markId);
				}
			} catch (Exception exception1) {
				return;
			}
		} else {
			// On the same playlist, a running player jumps to the mark, including mark 0. A
			// stopped player is started and skips only for a nonzero mark.
			if (player.getState() == Controller.Started) {
				skipToMark(markId);
			} else {
				player.start();

				if (markId != 0) {
					skipToMark(markId);
				}
			}
		}
	}

	public final void receiveMediaTimeEvent(MediaTimeEvent event) {
	}

	public final void receiveServiceContextEvent(ServiceContextEvent event) {
	}

	public final void receiveUOMaskedEvent(UOMaskedEvent event) {
	}

	public final void receiveUOMaskTableChangedEvent(UOMaskTableChangedEvent event) {
	}

	public final void fastForwardLocked() {
		// Holding the owner's monitor keeps this change from overlapping other code that locks the
		// same owner.
		synchronized (currentState.owner) {
			this.increaseRate();
			getCurrentIndex();
		}
	}

	public final void skipToNextMarkLocked() {
		synchronized (currentState.owner) {
			previousMarkId = markId;
			playbackControl.skipToNextMark(1);
			getCurrentIndex();
		}
	}

	public final void pauseLocked() {
		synchronized (currentState.owner) {
			pause();
			getCurrentIndex();
		}
	}

	public final void playLocked() {
		synchronized (currentState.owner) {
			play();
			getCurrentIndex();
		}
	}

	public final void skipToPreviousMarkLocked() {
		// Returns without effect when the current playlist has no owner.
		if (currentState.owner == null)
			return;

		synchronized (currentState.owner) {
			previousMarkId = markId;
			playbackControl.skipToPreviousMark(1);
			getCurrentIndex();
		}
	}

	public final void rewindLocked() {
		synchronized (currentState.owner) {
			this.decreaseRate();
			getCurrentIndex();
		}
	}

	/**
     * Handle an "decrease rate" request.
     */
	public final synchronized void decreaseRate() {
		// Rewind steps down through rateSteps. From index 0 (-32x) it wraps back to index 4 (1.0).
		// A slot +2 value of 0 blocks the request.
		int j1 = getCurrentIndex();
		int a1[] = currentState.yCoords;
		int k1 = j1 << 3;

		if (a1[k1 + 2] == 0) {
			return;
		}

		if (rateIndex == 0) {
			rateIndex = 4;
		} else {
			rateIndex--;
		}

		// Reaching the end of the table here works the same way as in increaseRate: if the player
		// reports another rate, it goes back to 1.0. Rewinding from index 1 (-16x) moves to index
		// 0 (-32x).
		float rate = rateSteps[rateIndex];
		player.setRate(rate);

		if (rate != player.getRate()) {
			rateIndex = 4;
			player.setRate(1.0F);
		}
	}

	/**
     * Idle function
     */
	private synchronized void idle() {
	}

	/**
     * Selects an angle if the given playlist is the current one
     * @param playList The playlist that must be current
     * @param angle The angle to set
     */
	private void selectAngleIfCurrent(final int playList, final int angle) {
		// The angle changes only when playList is the playlist being shown; otherwise the request
		// is ignored.
		if (currentIndex == playList) {
			angleControl.selectAngle(angle);
		}
	}

	public final void selectAudioStream(int streamNum) {
		setAudioStream(streamNum);
	}

	public final void setAudioStream(final int streamNum) {
		try {
			audioStream = streamNum;
			// Any failure, including a missing control, queues the number in pendingAudio for the
			// next StartEvent. audioStream records the request either way.
			audioControl.selectStreamNumber(streamNum);
		} catch (StreamNotAvailableException exception) {
			pendingAudio = streamNum;
		} catch (Exception exception1) {
			pendingAudio = streamNum;
		}
		audioStream = streamNum;
	}

	private void setAudioStreamFromDouble(double streamNumber) {
		try {
			setAudioStream(Integer.parseInt("" + streamNumber));
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void setSecondaryAudio(final int streamNumber) {
		try {
			secondaryAudioStream = streamNumber;
			// Works like setAudioStream. A rejected or impossible selection is queued in
			// pendingSecondaryAudio.
			secondaryAudioControl.selectStreamNumber(streamNumber);
		} catch (StreamNotAvailableException exception) {
			pendingSecondaryAudio = streamNumber;
		} catch (Exception exception1) {
			pendingSecondaryAudio = streamNumber;
		}
	}

	private void setPipStream(final int streamNumber) {
		try {
			pipStream = streamNumber;
			pipControl.selectStreamNumber(streamNumber);
		} catch (StreamNotAvailableException exception) {
			pendingPip = streamNumber;
		} catch (Exception exception1) {
			pendingPip = streamNumber;
		}
	}

	/**
	 * The value is in nanoseconds, as JMF's Time(long) expects. Any failure, such as a missing
	 * player, is ignored.
	 */
	public final void seekMediaTime(final long timeNanos) {
		try {
			Time time = new Time(timeNanos);
			player.setMediaTime(time);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void returnToMenu() {
		try {
			// Stops playback, starts title 2 in this xlet's service context, and then destroys
			// this xlet. The new title is requested before the xlet ends.
			player.stop();
			BDLocator locator = new BDLocator("bd://2");
			ServiceContextFactory serviceContextFactory = ServiceContextFactory
					.getInstance();
			TitleContext titleContext = (TitleContext) serviceContextFactory
					.getServiceContext(callback.xletContext);
			org.bluray.ti.Title title = (org.bluray.ti.Title) SIManager
					.createInstance().getService(locator);
			titleContext.start(title, false);
			callback.xlet.destroyXlet(true);
			callback.xletContext.notifyDestroyed();
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private static void launchTitle(int titleNum, final XletContext xletContext,
			final Xlet xlet) {
		try {
			BDLocator locator = new BDLocator("bd://" + titleNum);
			ServiceContextFactory serviceContextFactory = ServiceContextFactory
					.getInstance();
			TitleContext titleContext = (TitleContext) serviceContextFactory
					.getServiceContext(xletContext);
			Title title = (Title) SIManager.createInstance().getService(
					locator);
			titleContext.start(title, false);
			xlet.destroyXlet(true);
			xletContext.notifyDestroyed();
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void setVideoSize(final int width, final int height) {
		if (player == null) {
			return;
		}

		// Resizes the player's visual component first. When it gives no Graphics, the size is set
		// through AWTVideoSizeControl instead.
		player.getVisualComponent().setSize(width, height);
		Graphics g = player.getVisualComponent().getGraphics();

		if (g == null) {
			if (videoSizeControl != null) {
				videoSizeControl.getSize();
				// Asks to scale a 1920 by 1080 source area at the origin into a width by height
				// area, and applies the nearest size the control accepts through checkSize.
				Rectangle iniRect = new Rectangle(0, 0,1920, 1080);
				Rectangle trgRect = new Rectangle(0, 0, width,height);
				AWTVideoSize oldS = new AWTVideoSize(iniRect, trgRect);
				AWTVideoSize newS = videoSizeControl.checkSize(oldS);
				videoSizeControl.setSize(newS);
			} else if (bgPresentationControl == null) {
				return;
			}
		}

		try {
			((DVBGraphics) g).setDVBComposite(DVBAlphaComposite.getInstance(3,0.5F));
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void setRate(float rate) {
		try {
			player.setRate(rate);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	public final void setSubtitleStream(final int subtitleStreamIndex) {
		// -1 is the "no stream" value used by the pending fields, so it is ignored.
		if (subtitleStreamIndex == -1) {
			return;
		}

		try {
			setSubtitling(true);
			subtitleStream = subtitleStreamIndex;
			// pendingSubtitle is set even when the selection succeeds, so the next StartEvent
			// applies the same stream again while subtitles are on.
			pendingSubtitle = subtitleStreamIndex;
			subtitlingControl.selectStreamNumber(subtitleStreamIndex);
		} catch (StreamNotAvailableException exception) {
			pendingSubtitle = subtitleStreamIndex;
		} catch (Exception exception1) {
			pendingSubtitle = subtitleStreamIndex;
		}
	}

	private void setSubtitleStreamFromDouble(double subtitleStreamIndex) {
		try {
			setSubtitleStream(Integer.parseInt("" + subtitleStreamIndex));
			return;
		} catch (Exception exception) {
			return;
		}
	}

	public final void setSubtitling(final boolean subtitlingOn) {  
		try {
			if (!subtitlingOn) {
				// Turning subtitles off drops any queued subtitle stream.
				pendingSubtitle = -1; //subtitles OFF then disable
			}

			subtitlesOn = subtitlingOn;
			subtitlingControl.setSubtitling(subtitlingOn);
		} catch (Exception exception) {
			return;
		}
	}

	private void skipToMark(final int markIndex) {
		try {
			playbackControl.skipToMark(markIndex);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	public final void skipToNextMark() {
		try {
			playbackControl.skipToNextMark(1);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	public final void skipToPreviousMark() {
		try {
			playbackControl.skipToPreviousMark(1);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	public final void playSound(final int soundIndex) {
		// setSoundEnabled(false) turns off every sound played through here.
		if (!soundsEnabled) {
			return;
		}

		String url = "0" + soundIndex;

		if (soundIndex > 9) {
			url = "" + soundIndex;
		}

		try {
			String locatorStr = "bd://SOUND:" + url;
			BDLocator locator = new BDLocator(locatorStr);
			org.davic.media.MediaLocator mediaLocator = new org.davic.media.MediaLocator(locator);
			// Each sound gets its own player, which is started and not kept; it is closed once
			// the sound has ended.
			Player player1 = Manager.createPlayer(mediaLocator);
			player1.addControllerListener(new ControllerListener() {
				public void controllerUpdate(ControllerEvent event) {
					if (event instanceof EndOfMediaEvent) {
						((Player) event.getSource()).close();
					}
				}
			});
			player1.start();
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private boolean isNormalRate() {
		if (1.0F == playbackRate) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isPaused() {
		if (0.0F == playbackRate) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isFastForward() {
		if (1.0F < playbackRate) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isRewind() {
		// Any rate below 1.0 counts as rewind, including 0.0 after pause.
		if (1.0F > playbackRate) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean hasPlayer() {
		if (player == null) {
			return false;
		} else {
			return true;
		}
	}

	public final boolean isSubtitlingOn() {
		return subtitlingControl.isSubtitlingOn();
	}

	private void setPrimaryVolumeFromDouble(double volumeLevel) {
		Double vol = new Double(volumeLevel);
		float f1 = vol.floatValue();

		if (primaryGainControl == null)
			return;

		try {
			// The level is given from 0 to 100 and passed on as a fraction, so 50 becomes 0.5.
			primaryGainControl.setLevel(f1 / 100F);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void setPrimaryVolume(final float volumeLevel) {
		if (primaryGainControl == null) {
			return;
		}

		try {
			primaryGainControl.setLevel(volumeLevel / 100F);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void mutePrimary() {
		if (primaryGainControl == null)
			return;

		try {
			primaryGainControl.setMute(true);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void unmutePrimary() {
		if (primaryGainControl == null)
			return;

		try {
			primaryGainControl.setMute(false);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void showPip() {
		if (pipControl == null) {
			return;
		}

		try {
			// pipDisplay is set before the control call. The StartEvent branch then shows the PiP
			// again even if this call fails.
			pipDisplay = true;
			pipControl.setDisplay(true);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void hidePip() {
		if (pipControl == null) {
			return;
		}

		// The flag is cleared even if hiding fails, so the next StartEvent hides the PiP again.
		pipDisplay = false;

		try {
			pipControl.setDisplay(false);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void selectPipStream(final int streamNumber) {
		if (pipControl == null)
			return;

		try {
			pipStream = streamNumber;
			pipControl.selectStreamNumber(streamNumber);
			return;
		} catch (Exception exception) {
			// A failed selection is queued in pendingPip, which the StartEvent branch applies
			// before calling this method again.
			pendingPip = streamNumber;
		}
	}

	private boolean isPipDisplayed() {
		if (pipControl == null)
			return false;

		try {
			return pipControl.getDisplay();
		} catch (Exception exception) {
			return false;
		}
	}

	private boolean isPipSubtitleMode() {
		boolean
		isPip = false;

		try {
			isPip = subtitlingControl.isPipSubtitleMode();
		} catch (Exception exception) {
			return false;
		}

		return isPip;
	}

	private void setSecondaryVolumeFromDouble(double volumeLevel) {
		Double vol = new Double(volumeLevel);
		float f1 = vol.floatValue();

		if (secondaryGainControl == null) {
			return;
		}

		try {
			// Uses the same 0 to 100 scale as the primary volume, so 25 becomes 0.25.
			secondaryGainControl.setLevel(f1 / 100F);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void setSecondaryVolume(final float volumeLevel) {
		if (secondaryGainControl == null)
			return;

		try {
			secondaryGainControl.setLevel(volumeLevel / 100F);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void muteSecondary() {
		if (secondaryGainControl == null) {
			return;
		}

		try {
			secondaryGainControl.setMute(true);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void unmuteSecondary() {
		if (secondaryGainControl == null)
			return;

		try {
			secondaryGainControl.setMute(false);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	private void setPipSubtitleMode(final boolean pipMode) {
		try {
			subtitlingControl.setPipSubtitleMode(pipMode);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	public final void piPStatusChange(PiPStatusEvent pipStatusEvent) {
		timePositionControl.getMediaTimePosition().getSeconds();
		pipStatusEvent.isPiPAvailable();
		InputHandler k = currentState.owner;
	}

	/**
     * Waits until playback has started or the timeout has passed.
     * @param started unused
     * @param s timeout in milliseconds, 0 or less waits without limit
     * @return true if playback started
     */
	private boolean waitForStart(final boolean started, final long s) {
		long l = System.currentTimeMillis();
		while (true) {
			synchronized (this) {
				waiting = true;
				try {
					// started is read while holding this object's monitor, and the loop ends at
					// once if the StartEvent has already arrived.
					if (true == this.started) {
						return true;
					}

					// waitOn returns true while time remains, and the loop then checks the flag
					// again. It returns false on timeout or interrupt, which ends the wait with
					// false.
					if (waitOn(this, l, s)) {
						continue;
					}
				} finally {
					// The finally block clears waiting and wakes any other thread waiting on this
					// object, on every path out of the loop body.
					if (waiting) {
						waiting = false;
						notifyAll();
					}
				}
				return false;
			}
		}
	}

	/**
     * Waits on the given monitor for the rest of the timeout.
     * @param obj monitor to wait on
     * @param l start time in milliseconds
     * @param s timeout in milliseconds, 0 or less waits without limit
     * @return true if time is left after waking up
     */
	private static boolean waitOn(Object obj, final long l, final long s) {
		try {
			if (s <= 0L) {
				obj.wait();
			} else {
				// Works out how much of the timeout is left. For example, with s = 3000 and 1200
				// ms already gone it waits 1800 ms, and it returns true only if time still remains
				// after waking. An interrupt restores the interrupt flag and returns false.
				long l1 = s - (System.currentTimeMillis() - l);
				if (l1 <= 0L) {
					return false;
				}

				obj.wait(l1);
				l1 = s - (System.currentTimeMillis() - l);
				if (l1 > 0L) {
					return true;
				}
				return false;
			}

			return true;
		} catch (InterruptedException interruptedexception) {
			Thread.currentThread().interrupt();
		}

		return false;
	}

	public final void selectionComplete(MediaSelectEvent event) {
		// After a media selection, the cached audio and subtitle numbers are updated from the
		// controls, so later StartEvents reapply what is actually selected.
		int audio = audioControl.getCurrentStreamNumber();
		int subtitle = subtitlingControl.getCurrentStreamNumber();
		if (audio != audioStream) {
			audioStream = audio;
			InputHandler k = currentState.owner;
		}
		if (subtitle != subtitleStream) {
			subtitleStream = subtitle;
			InputHandler l = currentState.owner;
		}
	}

	public final double getCurrentPosition() {
		try {
			int psr = PlayerRegisters.getInstance().getPSR(5);
			// Player status register 5 supplies the mark, and any value above 100 is replaced with
			// 1. Playlist 3 with register value 7 gives about 3.007, and any failure gives 0.
			if (psr > 100) {
				markId = 1;
			} else {
				markId = psr;
			}
			float sub = new Float("" + markId) / 1000F;
			Double media = new Double("" + (currentIndex + sub));
			return media;
		} catch (Exception e) {
			return 0.0;
		}
	}

	public final int getItemIndex() {
		return currentIndex;
	}

	private float getSeekPosition() {
		int newMarkId = playListControl.getCurrentPlayList().getMarkId();
		
		// previousMarkId changes only when the playlist's mark differs from the stored one, so
		// repeated calls keep the last distinct mark.
		if (newMarkId != markId) {
			previousMarkId = markId;
		}
		
		markId = newMarkId;
		float pos = previousMarkId / 1000;
		pos += currentIndex;
		return pos;
	}

	public final void onTick() {
	}

	public final void onDone() {
	}

	public final void setSoundEnabled(boolean soundsEnabled) {
		// Turns on or off every later playSound call. Sounds that are already playing keep
		// playing.
		this.soundsEnabled = soundsEnabled;
	}
}
