/*
 * Holds shared colon and asterisk splitters plus mutable parse state: a token list, a count
 * starting at zero, and a cursor.
 */
package media.extractor;

import util.text.Splitter;

import java.util.ArrayList;

public final class PatternParser {

    public static final Splitter colonSplitter = Splitter.of(':');

    public static final Splitter starSplitter = Splitter.of('*');

    public final ArrayList<String> tokens = new ArrayList<>();

    public int count = 0;
    public int cursor;

}
