// Stands in for the obfuscated fragment result listener of another androidx.fragment build (the
// served fragment AAR names it FragmentResultListener): m gets the result, then the request key.
package androidx.fragment.app;

import android.os.Bundle;

public interface h1_2 extends FragmentResultListener {
    void m(Bundle result, String requestKey);

    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        m(result, requestKey);
    }
}
