/*
 * Turns an intent: URI into an Intent and starts it in a new task, limited to browsable
 * activities. Each outcome is reported to the callback: success, an unparsable URI, or no matching
 * activity.
 */
package app.urihandler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

import app.url.ClickHandler;
import app.url.LinkRouter;
import app.url.UriCallback;

/** Opens "intent:" links as the intent they describe. */
public final class IntentUriHandler implements UriHandler {
    public final Object tracker;
    public final Object helper;

    public IntentUriHandler(Object tracker, Object helper) {
        this.tracker = tracker;
        this.helper = helper;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "intent".equals(uri.getScheme());
    }

    @Override
    public void handle(Context context, Uri uri, UriCallback callback) {
        ClickHandler result;
        try {
            Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            // Adding CATEGORY_BROWSABLE and clearing the component and selector means only
            // activities that accept browsable implicit intents can resolve it, rather than a
            // component named inside the link.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // NEW_TASK is required because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = ClickHandler.success;
        } catch (URISyntaxException e) {
            result = ClickHandler.invalidUri;
        } catch (ActivityNotFoundException e) {
            result = ClickHandler.noActivity;
        }
        LinkRouter.notifyResult(result, callback);
    }
}
