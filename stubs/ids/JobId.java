// Stand-in for a WorkManager internal (renamed): the generational work id.
package ids;

import java.util.Objects;

/** A work spec id with its generation; equal ids name the same run. */
public final class JobId {
    public final String workSpecId;
    public final int generation;

    public JobId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JobId && ((JobId) other).workSpecId.equals(workSpecId) && ((JobId) other).generation == generation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(workSpecId, generation);
    }
}
