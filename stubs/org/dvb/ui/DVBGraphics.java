// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.ui.DVBGraphics.
package org.dvb.ui;

import java.awt.Graphics2D;

/**
 * The graphics of a DVB device, which take the DVB composite rules. The stand-in's scene draws
 * with plain Java 2D graphics, which are not DVBGraphics.
 */
public abstract class DVBGraphics extends Graphics2D {
    public abstract void setDVBComposite(DVBAlphaComposite comp) throws UnsupportedDrawingOperationException;
}
