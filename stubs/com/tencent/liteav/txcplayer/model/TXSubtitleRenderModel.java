// Stand-in for the Tencent LiteAV player's subtitle style (not served): the fields the app sets.
package com.tencent.liteav.txcplayer.model;

public class TXSubtitleRenderModel {
    public int fontColor;
    public float fontSize;
    public int outlineColor;
    public float outlineWidth;
    public float startMargin;
    public float endMargin;
    public float verticalMargin;
}
