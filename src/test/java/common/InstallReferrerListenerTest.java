package common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerListenerTest {
    @Test
    public void paidClicksCountAsCpcAndTheRestAsOrganic() {
        assertEquals("cpc", InstallReferrerListener.installSource("utm_source=google-play&utm_medium=cpc"));
        assertEquals("cpc", InstallReferrerListener.installSource("utm_source=x&gclid=abc"));
        assertEquals("cpc", InstallReferrerListener.installSource("utm_source=apps.facebook.com&utm_campaign=c"));
        assertEquals("organic", InstallReferrerListener.installSource("utm_source=google-play&utm_medium=organic"));
        assertEquals("organic", InstallReferrerListener.installSource(""));
    }
}
