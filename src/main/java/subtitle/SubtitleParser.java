package subtitle;

import mediautil.OutputConsumer;

/** Parses a sample of WebVTT-in-MP4 subtitle data and hands its cues to the output. */
public interface SubtitleParser extends CueDecoder {
    void parseWebvtt(byte[] bytes, int offset, int length, CacheCleaner options, OutputConsumer output);
}
