// Stands in for the Moloco SDK's init service (Moloco SDK, not served): Moloco's init server cannot be reached, so no init response comes (null).
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.b_2;
import com.moloco.sdk.publisher.MediationInfo;
import kotlin.coroutines.Continuation;

public class p_2 {
    public Object a(String appKey, MediationInfo mediationInfo, b_2 recorder, boolean retry, Continuation<?> continuation) {
        return null;
    }
}
