/*
 * Callback contract that receives a Bundle together with a request-event string.
 */
package app.callback;

import android.os.Bundle;

public interface KeyedBundleCallback
{
	void onKeyedBundleReceived(Bundle bundle, String requestEvent);
}
