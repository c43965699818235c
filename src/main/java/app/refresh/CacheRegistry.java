/*
 * Keeps one process-wide static map from string ids to PixelImage objects. A put with a null id is
 * dropped, so a get for a null or unknown id returns null.
 */
package app.refresh;

import app.screen.PixelImage;

import java.util.HashMap;

public final class CacheRegistry {
    private static HashMap resources = new HashMap();

    private static boolean hasResource(final String id) {
        if (id == null) return false;

        return resources.containsKey(id);
    }

    public static PixelImage getResource(final String id) {
        return (PixelImage) resources.get(id);
    }

    public static void putResource(final String id, final PixelImage pi) {
        if (id == null) return;

        resources.put(id, pi);
    }

}
