package app.player;

/**
 * 短剧广告页
 * 占位
 */
public final class NativeAdItem implements PagerItem {
}
