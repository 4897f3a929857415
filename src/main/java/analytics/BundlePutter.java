/*
 * Writes each key/value pair it is given into a Bundle, coercing values to int or String. Booleans
 * become 1 or 0, floats and doubles their string form, and values of other types, null included,
 * are skipped.
 */
package analytics;

import android.os.Bundle;

import java.util.function.BiConsumer;

public final class BundlePutter
        implements BiConsumer
{

	public final Bundle bundle;

	public BundlePutter(Bundle bundle) {
		this.bundle = bundle;
	}

	@Override
	public void accept(Object k, Object v) {
		String key = (String)k;
		if (v instanceof Integer) {
			bundle.putInt(key, ((Integer) v).intValue());
		} else if (v instanceof String) {
			bundle.putString(key, (String)v);
		} else if (v instanceof Boolean) {
			bundle.putInt(key, (Boolean) v ? 1 : 0);
		} else if ((v instanceof Float) || (v instanceof Double)) {
			bundle.putString(key, String.valueOf(v));
		} else if (v instanceof Long) {
			// Example: 42L is stored as int 42, and 5000000000L as "5000000000".
			long lv = ((Long) v).longValue();
			// A Long within the int range is stored as an int. Other values become their
			// decimal string.
			if (lv >= -2147483648L && lv <= 2147483647L) {
				bundle.putInt(key, (int)lv);
			} else {
				bundle.putString(key, String.valueOf(v));
			}
		}
	}

}
