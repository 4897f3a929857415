package player;

import android.net.Uri;

import vast.VastRequest;

/** What the VAST player is to play: the request and the downloaded video file. */
public class PlayerState {
    public VastRequest vastRequest;
    public Uri videoUri;
}
