// Stand-in for the Facebook SDK's request parameter writer (the Facebook SDK is not served): writes one key and value.
package com.facebook;

import java.io.IOException;

public interface v_2 {
    void e(String key, String value) throws IOException;
}
