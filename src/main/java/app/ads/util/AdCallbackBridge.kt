package app.ads.util

/** The app's ad callback, told apart by kind. Kind 16: DramaAppDelegate's, set on AdManager at start. */
class AdCallbackBridge(@JvmField val target: Any, @JvmField val kind: Int)
