// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.net.BDLocator.
package org.bluray.net;

import java.util.StringTokenizer;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/**
 * A place on the disc: "bd://2" (title 2), "bd://PLAYLIST:01004.MARK:00003" (playlist 1004 from
 * its mark 3), "bd://SOUND:03" (sound 3). Numbers are read as decimal, as the disc writes them.
 */
public class BDLocator extends Locator {
    public static final int NOTLOCATED = -1;
    protected int mark = NOTLOCATED;
    protected int playList = NOTLOCATED;
    protected int sound = NOTLOCATED;
    protected int titleNum = NOTLOCATED;

    public BDLocator(String url) throws InvalidLocatorException {
        super(url);
        if (!url.startsWith("bd://")) {
            throw new InvalidLocatorException(url);
        }
        StringTokenizer parts = new StringTokenizer(url.substring(5), ".");
        try {
            while (parts.hasMoreTokens()) {
                String part = parts.nextToken();
                if (part.startsWith("PLAYLIST:")) {
                    playList = Integer.parseInt(part.substring(9));
                } else if (part.startsWith("MARK:")) {
                    mark = Integer.parseInt(part.substring(5));
                } else if (part.startsWith("SOUND:")) {
                    sound = Integer.parseInt(part.substring(6));
                } else {
                    titleNum = Integer.parseInt(part);
                }
            }
        } catch (NumberFormatException e) {
            throw new InvalidLocatorException(url);
        }
    }

    /**
     * Builds the locator of a title, playlist and mark (NOTLOCATED leaves one out). The disc id,
     * play item and component tags are not kept: the disc passes none.
     */
    public BDLocator(String disc, int titleNum, int playList, int playItem, int mark, String[] componentTags) throws InvalidLocatorException {
        this(build(titleNum, playList, mark));
    }

    private static String build(int titleNum, int playList, int mark) {
        StringBuffer url = new StringBuffer();
        if (titleNum != NOTLOCATED) {
            url.append('.').append(titleNum);
        }
        if (playList != NOTLOCATED) {
            url.append(".PLAYLIST:").append(fiveDigits(playList));
        }
        if (mark != NOTLOCATED) {
            url.append(".MARK:").append(fiveDigits(mark));
        }
        // Each part was written with a leading dot; the first one's is dropped.
        return "bd://" + (url.length() > 0 ? url.substring(1) : "");
    }

    private static String fiveDigits(int number) {
        String digits = "0000" + number;
        return digits.substring(digits.length() - 5);
    }

    public int getPlayListId() {
        return playList;
    }

    public int getMarkId() {
        return mark;
    }
}
