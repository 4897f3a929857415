/*
 * Holds only static state shared across the process: a logger, a list of pending links and a
 * deep-link Uri.
 */
package analytics;

import android.net.Uri;

import app.core3.AppLogger;

import java.util.ArrayList;

public abstract class FacebookDeepLinkHelper {


	public static final AppLogger LOG = new AppLogger("FacebookDeepLinkHelper");
	
	public static final ArrayList pendingLinks = new ArrayList<>();
	
	public static Uri deepLinkUri;

}
