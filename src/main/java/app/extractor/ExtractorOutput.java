package app.extractor;

/** Gives an extractor the output of each track it finds. */
public interface ExtractorOutput {
    TrackOutput track(int id, int type);
}
