package app.encoding;

import com.google.android.datatransport.Encoding;

/** The encoding of events sent through a transport, named as datatransport names it ("proto"). */
public class PayloadEncoding {
    public final Encoding encoding;

    public PayloadEncoding(String name) {
        this.encoding = Encoding.of(name);
    }
}
