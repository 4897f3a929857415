// Stand-in for Moloco's web-view ad (the Moloco SDK is not served): its template (c) and renderer (e).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad;

public class a_2 {
    public Object c;
    public Object e;
}
