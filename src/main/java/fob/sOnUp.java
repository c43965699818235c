package fob;

import java.io.File;

/**
 * A file of the disc, named by its path.
 */
public final class sOnUp extends File {

    public sOnUp(String path) {
        super(path);
    }
}
