package codec;

/** Scores one decoder candidate; a higher score ranks the decoder first. */
public interface DecoderRanker {
    int rank(Object decoderInfo);
}
