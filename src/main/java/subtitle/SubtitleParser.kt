package subtitle

import mediautil.OutputConsumer

/** Parses a sample of WebVTT-in-MP4 subtitle data and hands its cues to the output. */
interface SubtitleParser : CueDecoder {
    fun parseWebvtt(bytes: ByteArray?, offset: Int, length: Int, options: CacheCleaner?, output: OutputConsumer?)

    /** How the parsed cues stand to earlier ones (the parser's kind). */
    val type: Int
}
