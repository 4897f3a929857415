/* Stand-in for an obfuscated class of BidMachine's shaded protobuf (not served): StringValue.of under another shaded package. */
package androidx.datastore.preferences.protobuf;

import android.view.View;

import com.explorestack.protobuf.StringValue;

public final class s1_2 {
    private s1_2() {}

    /** The string wrapped as a StringValue message. */
    public static StringValue F(String value) {
        return StringValue.newBuilder().setValue(value).build();
    }

    /** A shrunk-code view helper the player's favourite button calls on click; no effect here. */
    public static void u(View view) {
    }
}
