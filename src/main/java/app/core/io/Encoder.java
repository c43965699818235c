package app.core.io;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL form encoding of request parameters.
 */
public final class Encoder {

    public final String encode(String text) {
        try {
            // Spaces become '+' and other characters outside the form-safe set become
            // percent-encoded UTF-8 bytes.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            return text;
        }
    }
}
