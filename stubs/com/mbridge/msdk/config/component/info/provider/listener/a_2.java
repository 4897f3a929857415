// Stands in for a Mintegral SDK info listener (Mintegral SDK, not served).
package com.mbridge.msdk.config.component.info.provider.listener;

import java.util.Map;

public interface a_2 {
    void a(Map value);
}
