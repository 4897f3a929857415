package app.channel;

import android.net.Uri;
import android.os.Bundle;

import app.viewtree.ContentPayload;

/** Builds a piece of received content (a paste, drop or link) with its flags, extras and link. */
public interface LinkListener {
    ContentPayload build();

    void setExtras(Bundle extras);

    void setFlags(int flags);

    void setLinkUri(Uri link);
}
