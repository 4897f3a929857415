package app.provider

/** A node of the accessibility tree a virtual view hierarchy exposes. */
typealias App = androidx.core.view.accessibility.AccessibilityNodeInfoCompat
