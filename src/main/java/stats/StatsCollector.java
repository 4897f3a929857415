package stats;

import session.SessionInfo;

/**
 * Running playback statistics of one session.
 */
public final class StatsCollector {
    public SessionInfo session;
    public long total;
    public long secondaryTotal;
    public Object currentValue;
}
