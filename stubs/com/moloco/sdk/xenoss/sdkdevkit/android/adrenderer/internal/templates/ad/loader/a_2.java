// Stand-in for Moloco's web-view ad load job (the Moloco SDK is not served): the markup with the template and renderer it loads into.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader;

public class a_2 {
    public final String markup;
    public final Object template;
    public final Object renderer;

    public a_2(String markup, Object template, Object renderer) {
        this.markup = markup;
        this.template = template;
        this.renderer = renderer;
    }
}
