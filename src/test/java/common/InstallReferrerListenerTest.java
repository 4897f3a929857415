/*
 * Checks InstallReferrerListener two ways. installSource turns a referrer query string into "cpc"
 * or "organic". The listener, once a client reports a finished setup, fetches the referrer and
 * keeps it with that source in the "install_referrer" preferences. The client here answers inside
 * startConnection on the calling thread, so the stored values can be read as soon as
 * startConnection returns.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerListenerTest {
    @Test
    public void paidClicksCountAsCpcAndTheRestAsOrganic() {
        // Paid cases: utm_medium=cpc, a gclid parameter, or utm_source apps.facebook.com. Each of
        // them is enough on its own, whatever the other parameters say.
        assertEquals("cpc", InstallReferrerListener.installSource("utm_source=google-play&utm_medium=cpc"));
        assertEquals("cpc", InstallReferrerListener.installSource("utm_source=x&gclid=abc"));
        assertEquals("cpc", InstallReferrerListener.installSource("utm_source=apps.facebook.com&utm_campaign=c"));
        assertEquals("organic", InstallReferrerListener.installSource("utm_source=google-play&utm_medium=organic"));
        // An empty referrer falls to "organic" rather than failing.
        assertEquals("organic", InstallReferrerListener.installSource(""));
    }

    @Test
    public void theReferrerPlayAnswersIsStoredWithItsSource() {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle answer = new Bundle();
        answer.putString("install_referrer", "utm_source=google-play&utm_medium=cpc");
        // The client never connects to a Play service. Setup reports OK at once, and
        // getInstallReferrer builds its details from the bundle above.
        InstallReferrerClient play = new InstallReferrerClient() {
            @Override public boolean isReady() { return true; }
            @Override public void startConnection(InstallReferrerStateListener listener) {
                listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
            }
            @Override public void endConnection() { }
            @Override public ReferrerDetails getInstallReferrer() { return new ReferrerDetails(answer); }
        };
        // The listener is given the same client, since it must query that client for the referrer
        // after the OK callback.
        play.startConnection(new InstallReferrerListener(app, play));
        // Mode 0 is Context.MODE_PRIVATE. Both the raw referrer and its derived source are
        // expected under this one preferences file.
        SharedPreferences stored = app.getSharedPreferences("install_referrer", 0);
        assertEquals("utm_source=google-play&utm_medium=cpc", stored.getString("install_referrer", null));
        assertEquals("cpc", stored.getString("install_source", null));
    }
}
