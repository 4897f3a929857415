/*
 * Consumer with two uses. With kind 0 it takes the Boolean result of a camera permission prompt
 * and grants VIDEO_CAPTURE to, or denies, the WebChromeDelegate's pending WebView request, then
 * clears it. With kind 1 it treats the incoming value as a Consumer and passes it the stored
 * String.
 */
package app.drama.ui;

import java.util.function.Consumer;

/**
 * kind selects the target type: 0 is WebChromeDelegate, 1 is String. A wrong pairing fails the
 * cast.
 */
public final class DispatchingConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public DispatchingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                WebChromeDelegate webChromeDelegate = (WebChromeDelegate) target;
                Boolean granted = (Boolean) value;
                // When no request is pending the result is ignored. After answering, the field is
                // nulled so a repeated delivery cannot grant or deny the same request twice.
                if (webChromeDelegate.pendingPermissionRequest != null) {
                    if (granted.booleanValue()) {
                        webChromeDelegate.pendingPermissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
                    } else {
                        webChromeDelegate.pendingPermissionRequest.deny();
                    }
                    webChromeDelegate.pendingPermissionRequest = null;
                    break;
                }
                break;
            case 1:
                String text = (String) target;
                Consumer consumer = (Consumer) value;
                consumer.accept(text);
                break;
        }
    }
}
