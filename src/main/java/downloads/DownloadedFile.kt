package downloads

import java.io.File

/** A finished download: the file and what the server said about it. */
class DownloadedFile(@JvmField val file: File, @JvmField val details: Any?)
