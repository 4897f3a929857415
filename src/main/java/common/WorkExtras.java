package common;

import android.net.Network;
import java.util.List;

/**
 * What a work run is started with besides its spec: the content uris and authorities that
 * triggered it and the network it may use.
 */
public class WorkExtras {
    public List<String> triggeredContentAuthorities;
    public List<android.net.Uri> triggeredContentUris;
    public Network network;
}
