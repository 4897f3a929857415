/*
 * Callback contract that receives a single Bundle when one is delivered.
 */
package app.callback;

import android.os.Bundle;

public interface BundleCallback
{
	void onBundleReceived(Bundle bundle);
}
