package mediaperiod;

import java.util.List;

import mediasource.LoadingSource;
import mediasource.TrackGroupList;

/** A media period made of child periods played together; prepared once every child is. */
public class MergedPeriod implements LoadingSource {

    public interface Callback {

        void onPrepared(MergedPeriod period);

        void onContinueLoadingRequested(MergedPeriod period);
    }

    /** A child period: prepared before its track groups are read. */
    public interface Child {

        void ensurePrepared();

        TrackGroupList getTrackGroups();
    }

    public final List<Child> children;
    public int pendingChildren;
    public TrackGroupList trackGroups;
    public Callback callback;

    public MergedPeriod(List<Child> children) {
        this.children = children;
        this.pendingChildren = children.size();
    }
}
