// Stands in for the bundled image loader's request options (coil internals in this form, not served): the context and the target size.
package imagerequest;

import android.content.Context;

import sizing.Size;

public final class RequestOptions {
    public final Context context;
    public final Size targetSize;

    public RequestOptions(Context context, Size targetSize) {
        this.context = context;
        this.targetSize = targetSize;
    }
}
