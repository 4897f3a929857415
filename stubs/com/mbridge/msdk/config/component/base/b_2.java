// Stand-in for a Mintegral (com.mbridge) SDK internal, a template component (Mintegral is not served).
package com.mbridge.msdk.config.component.base;

public class b_2 {
}
