package model;

import java.util.List;

/** An asset given as the URLs it can be fetched from. */
public class TrackSelectionParams extends AssetSource {
    public List<String> urls;
}
