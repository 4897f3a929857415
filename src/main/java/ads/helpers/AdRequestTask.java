/*
 * Final subclass of sm_2 that adds no fields or methods: its constructor hands all sixteen
 * arguments to the superclass unchanged and in the same order.
 */
package ads.helpers;

import ads_mobile_sdk.c70;
import ads_mobile_sdk.dr2;
import ads_mobile_sdk.gd3;
import ads_mobile_sdk.gv_2;
import ads_mobile_sdk.jk3;
import ads_mobile_sdk.oi_2;
import ads_mobile_sdk.px2;
import ads_mobile_sdk.sb2;
import ads_mobile_sdk.sm_2;
import ads_mobile_sdk.vy0;

public final class AdRequestTask extends sm_2 {
   /**
    * The parameter names are labels only; the superclass decides what each position means, so the
    * argument order here must match its constructor exactly.
    */
   public AdRequestTask(GroupMarker groupMarker, c70 config, jk3 requestProvider, w20.g0_2 sessionScope, vy0 responseParser, oi_2 retryStrategy, gd3 crypto, zj.q_2 transportClient, dr2 retryConfig, long timeout, int maxRetries, ads_mobile_sdk.a2_2 ctaLatencyInfo, gv_2 responseFetcher, px2 timeoutManager, String debugHeader, sb2 errorLatencyInfo) {
      super(groupMarker, config, requestProvider, sessionScope, responseParser, retryStrategy, crypto, transportClient, retryConfig, timeout, maxRetries, ctaLatencyInfo, responseFetcher, timeoutManager, debugHeader, errorLatencyInfo);
   }
}
