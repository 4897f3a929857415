// Stands in for Google Analytics measurement's preferences under their obfuscated name (play-services-measurement, not served).
package tj;

import android.content.SharedPreferences;

import ads4.AppPrefs;

public class g0_2 extends AppPrefs {
    public g0_2(SharedPreferences prefs) {
        super(prefs);
    }
}
