/*
 * Hands a file path or URL to the Windows rundll32 URL protocol handler as an external process,
 * but only when the os.name system property reads as non-null. That check runs once and its result
 * is cached in two static flags. Each launch blocks until the spawned process exits, and every
 * exception is ignored.
 */
package app.refresh;

import java.io.File;

public final class BrowserLauncher {
	/**
	 * checked turns true after the first probe, so available is computed once per class load and
	 * reused afterwards.
	 */
	private static boolean checked = false, available = false;

	// Reports whether the os.name property is available.
	private static boolean isAvailable() {
		if (!checked) {
			try {
				if (System.getProperty("os.name") != null) available = true;
			} catch (Exception e) {
			}
			checked = true;
		}

		return available;
	}

	private static void openFile(final File file) {
		if (!checked) {
			if (!isAvailable()) return;
			try {
				final Process p;
				// The absolute path is appended to one command string, with no quoting.
				p = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file.getAbsolutePath());
				p.waitFor();
			} catch (Exception e) {}
		} else if (isAvailable()) {
			try {
				final Process p;
				p = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file.getAbsolutePath());
				p.waitFor();
			} catch (Exception e) {}
		}
	}


	private static void openUrl(final String url) {
		if (!checked) {
			if (!isAvailable()) return;
			execute(url);
		} else if (isAvailable()) {
			execute(url);
		}
	}

	private static void execute(final String url) {
		try {
			final Process p;
			p = Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
			p.waitFor();
		} catch (Exception e) {}
	}
}
