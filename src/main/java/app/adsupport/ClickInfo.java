package app.adsupport;

/** A click on an ad view, handed to AdViewListener.onClick. */
public final class ClickInfo {
}
