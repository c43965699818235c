package app.disc.client.vfs;

import java.io.File;

/**
 * The BDMV/PLAYLIST folder of the virtual file system, made on demand.
 */
public final class PlaylistFolder {
  /** Whether prepare has made sure of a folder */
  private static boolean prepared = false;

  /**
   * Tells whether prepare has made sure of the folder.
   */
  public static boolean isPrepared() {
    return prepared;
  }

  /**
   * Makes sure the folder exists, making it and its parents where missing.
   *
   * @param path Path of the folder
   */
  public static void prepare(String path) {
    File folder = new File(path);
    folder.mkdirs();
    // Taken from isDirectory rather than from mkdirs, which returns false when the folder already
    // exists.
    prepared = folder.isDirectory();
  }
}
