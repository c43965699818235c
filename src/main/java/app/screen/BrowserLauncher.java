/*
 * Opens a URL by running the rundll32 url.dll,FileProtocolHandler command with the URL appended,
 * then waits for that process to end. Support is checked once and cached, and counts as available
 * whenever the os.name property is set.
 */
package app.screen;

public final class BrowserLauncher
{
    private static boolean checked;
    private static boolean available;

    private static boolean checkSupport()
    {
    	if (!checked) {
    		try {
    			String osName;
    			if ((osName = System.getProperty("os.name")) != null) {
    				available = true;
    			}
    		} catch (Exception e) {
    			;
    		}
    		checked = true;
    	}
    	return available;
    }

    private static void openUrl(String url)
    {
    	if (!checked) {
    		if (!checkSupport()) {
    			return;
    		}

    		runBrowser(url); return;
    	}

    	if (checkSupport())
    		runBrowser(url);
    }

    private static void runBrowser(String url)
    {
    	try
    	{
    		Process process = Runtime.getRuntime().exec(new StringBuffer().append("rundll32 url.dll,FileProtocolHandler ").append(url).toString());

    		// Any failure to start or wait on the process is swallowed.
    		process.waitFor();
    	} catch (Exception e) {
    		;
    	}
    }
}
