/*
 * Builds event, condition, action and parameter reports as URL-encoded query strings and queues
 * them. A background thread sends them as HTTP requests to port 6543 on localhost at
 * /dostudio.dsa, each one prefixed with session=<sessionId>. The worker polls the queue every 50
 * ms, sends entries while holding the queue lock, and removes each entry once it has been tried.
 * The static running flag controls both the worker loop and postRequest, and stop clears it. Only
 * the no-argument constructor starts the worker, while getInstance builds through the byte
 * constructor, which leaves running false.
 */
package app.refresh;

import app.core.io.Encoder;
import app.value.Variant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public final class EventUploader implements Runnable {

    /**
     * Returns "" when not running and null when any step throws. Otherwise it returns the response
     * body with its line breaks dropped, because readLine strips terminators.
     */
    private static String postRequest(final String url, final String arg) {
        if (!running) return "";
        String response = null;
        try {
            String url1 = url;
            // A null or empty arg leaves the URL without a '?'.
            if (arg != null && arg.length() > 0)
                url1 = url1 + "?" + arg;

            final URL url2 = new URL(url1);
            final HttpURLConnection con = (HttpURLConnection) url2.openConnection();
            con.setRequestProperty("Accept", "application/xml");
            final BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            final StringBuffer stringBuf = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                stringBuf.append(line);
            }
            br.close();
            response = stringBuf.toString();
        } catch (final Exception e) {
        }
        return response;
    }

    private String sessionId = "";
    private ArrayList pending = new ArrayList();
    private static EventUploader instance = null;
    private static Thread worker = null;
    private static boolean running = false;
    private static int serverPort = 6543;
    private static String serverHost = "localhost";
    private boolean busy = false;
    private static boolean verbose = false;
    private Encoder encoder = new Encoder();


    private static EventUploader getInstance() {
        if (instance == null) {
            instance = new EventUploader((byte) 0);
        } else if (instance == null) {
            instance = new EventUploader((byte) 0);
        }
        return instance;
    }


    public static void stop() {
        if (instance == null) return;
        try {
            running = false;
            worker = null;
        } catch (final Exception e) {
        }
    }


    /**
     * Sets running false and starts no thread. This is the constructor getInstance uses.
     */
    private EventUploader(final byte unused) {
        running = false;
    }

    private EventUploader() {
        // The fixed seed makes the session id the same on every run.
        final Random rand = new Random(Integer.MAX_VALUE);
        // The three draws are added as ints before the string concatenation, so the id is one
        // number in the range 0 to 5725 (531+986+4208).
        this.sessionId = new String(rand.nextInt(532) + rand.nextInt(987) + rand.nextInt(4209) + "");
        running = true;
        try {
            worker = new Thread(this);
            worker.start();
        } catch (final Exception e) {
            // If the thread cannot start, running is cleared, so postRequest returns "" from then
            // on.
            running = false;
        }
    }

    private void sendRaw(String text) {
        try {
            postRequest("http://" + serverHost + ":" + serverPort + "/dostudio.dsa", encoder.encode("session") + "=" + encoder.encode(sessionId) + "&" + text);
        } catch (final Exception e) {
        }
    }

    private void enqueue(final String s) {
        synchronized (pending) {
            busy = true;
            pending.add(s);
            busy = false;
        }
    }

    private void sendEvent(final String eventId, final String action) {
        try {
            enqueue("type=event&event=" + eventId + "&message=" + encoder.encode(action));
        } catch (final Exception e) {
        }
    }

    private void sendCondition(final String condition) {
        try {
            enqueue("type=condition&message=" + encoder.encode(condition));
        } catch (final Exception e) {
        }
    }

    private void sendAction(final String action) {
        try {
            enqueue("type=action&message=" + encoder.encode(action));
        } catch (final Exception e) {
        }
    }

    private void sendParameter(final Variant parm) {
        try {
            // A non-null text wins. Otherwise the number is turned into a string by concatenation
            // before encoding.
            if (parm.text != null)
                enqueue("type=aprm&name=" + encoder.encode(parm.alias) + "&value=" + encoder.encode(parm.text));
            else
                enqueue("type=aprm&name=" + encoder.encode(parm.alias) + "&value=" + encoder.encode(parm.number + ""));
        } catch (final Exception e) {
        }
    }

    public final void run() {
        while (running) {
            synchronized (pending) {
                if (!busy) {
                    // Each step sends the head entry and removes it while i also advances, so one
                    // pass sends about half the queue. With 4 entries it sends 2 and leaves 2 for
                    // the pass 50 ms later.
                    for (int i = 0; i < pending.size(); i++) {
                        String txt = (String) pending.get(0);
                        try {
                            // Sending happens inside the pending lock, so enqueue callers wait
                            // until the whole pass finishes.
                            postRequest("http://" + serverHost + ":" + serverPort + "/dostudio.dsa", encoder.encode("session") + "=" + encoder.encode(sessionId) + "&" + txt);
                        } catch (final Exception ex) {
                        }
                        // remove the entry that was just sent
                        pending.remove(0);
                    }
                }
            }

            try {
                // Polling interval between passes over the queue.
                Thread.sleep(50L);
            } catch (Exception e) {

            }

        }

    }


}
