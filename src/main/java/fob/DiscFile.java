package fob;

import java.io.File;

/**
 * A file of the disc, named by its path.
 */
public final class DiscFile extends File {

    public DiscFile(String path) {
        // A relative path resolves against the working directory, as for any File.
        super(path);
    }
}
