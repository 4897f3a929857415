package mediasource;

import tracks.TrackGroupInfo;

/** The track groups of a media period, by index. */
public class TrackGroupList {

    public final int length;
    private final TrackGroupInfo[] groups;

    public TrackGroupList(TrackGroupInfo[] groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroupInfo get(int index) {
        return groups[index];
    }
}
