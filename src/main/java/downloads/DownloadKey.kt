package downloads

/** Identifies one download: the same url to the same path is one download. */
data class DownloadKey(@JvmField val url: String, @JvmField val path: String)
