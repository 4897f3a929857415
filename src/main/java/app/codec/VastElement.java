package app.codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A VAST element read from the parser, which stands on its start tag: its version and the names
 * of its child elements in order. Kind 0 is the VAST root. Reading leaves the parser on the
 * element's end tag.
 */
public class VastElement {
    public final int kind;
    public final String version;
    public final List<String> childNames = new ArrayList<>();

    public VastElement(XmlPullParser parser, int kind) throws XmlPullParserException, IOException {
        this.kind = kind;
        this.version = parser.getAttributeValue(null, "version");
        int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT
                && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                childNames.add(parser.getName());
            }
            event = parser.next();
        }
    }
}
