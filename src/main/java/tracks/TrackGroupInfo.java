package tracks;

/** A group of tracks of one kind (for example the renditions of one video). */
public class TrackGroupInfo {

    public final String id;
    public final Object[] formats;

    public TrackGroupInfo(String id, Object... formats) {
        this.id = id;
        this.formats = formats;
    }
}
