package subtitle;

import media.ResultConsumer;

/**
 * Parses a subtitle file's bytes into cues.
 */
public interface SubtitleDecoder extends CueDecoder {
    void parse(byte[] bytes, int offset, int length, CacheCleaner options, ResultConsumer output);

    int getPriority();
}
