// Stands in for a media player's media-period id (player internals, not served).
package timeline;

public class PeriodId {
    public final Object periodUid;

    public PeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
