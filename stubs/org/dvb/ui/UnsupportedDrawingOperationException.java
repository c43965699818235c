// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.ui.UnsupportedDrawingOperationException.
package org.dvb.ui;

public class UnsupportedDrawingOperationException extends Exception {
    public UnsupportedDrawingOperationException(String reason) {
        super(reason);
    }
}
