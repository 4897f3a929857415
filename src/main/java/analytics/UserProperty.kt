package analytics

/** A user property as the trackers receive it: its name first, its value second. */
typealias UserProperty = android.util.Pair<String, String>
