// Stand-in for a WorkManager internal (renamed): the start/stop token store.
package tokenstore;

import java.util.HashMap;

import ids.JobId;
import tokens.JobToken;

/** One token per running id; callers lock around it. */
public class TokenStore {
    public final HashMap<JobId, JobToken> tokens = new HashMap<>();

    public JobToken removeToken(JobId id) {
        return tokens.remove(id);
    }

    public JobToken tokenFor(JobId id) {
        JobToken token = tokens.get(id);
        if (token == null) {
            token = new JobToken(id);
            tokens.put(id, token);
        }
        return token;
    }
}
