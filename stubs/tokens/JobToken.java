// Stand-in for a WorkManager internal (renamed): the start/stop token.
package tokens;

import ids.JobId;

/** The token a started run holds. */
public final class JobToken {
    public final JobId id;

    public JobToken(JobId id) {
        this.id = id;
    }
}
