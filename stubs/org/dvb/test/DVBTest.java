// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.test.DVBTest.
package org.dvb.test;

import java.io.IOException;

/**
 * The player's test log; the stand-in writes each line to standard output.
 */
public class DVBTest {
    public static void log(String id, String message) throws IOException {
        System.out.println(id.length() == 0 ? message : id + ": " + message);
    }
}
