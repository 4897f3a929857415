// Stands in for Compose text's AnnotatedString as a shrunk build names it (not served in that form).
package k2;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    /** Every annotation range. */
    public final List<Object> b;
    /** The text. */
    public final String c;
    /** The ranges holding a paragraph style (q_2), or null when there are none. */
    public final List<Object> e;

    public e_2(String text, List<Object> annotations) {
        this.c = text;
        this.b = annotations;
        List<Object> paragraphs = null;
        if (annotations != null) {
            for (Object range : annotations) {
                if (((c_2<?>) range).a instanceof q_2) {
                    if (paragraphs == null) {
                        paragraphs = new ArrayList<>();
                    }
                    paragraphs.add(range);
                }
            }
        }
        this.e = paragraphs;
    }
}
