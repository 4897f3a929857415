package app.player;

import app.drama.play.PagerItem;

/**
 * 短剧广告页
 * 占位
 */
public final class NativeAdItem implements PagerItem {
}
