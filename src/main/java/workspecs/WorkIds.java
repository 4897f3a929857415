/*
 * Builds and compares generational work ids, which pair a work spec id with its generation. The
 * same spec at two generations gives two different ids.
 */
package workspecs;

import java.util.Objects;
import workspec.WorkSpecRecord;

/**
 * Work ids: a work spec id with the generation it was enqueued at.
 */
public final class WorkIds {
    private WorkIds() {
    }

    public static GenerationalId generationalIdOf(WorkSpecRecord workSpec) {
        return new GenerationalId(workSpec.id, workSpec.generation);
    }

    public static final class GenerationalId {
        public final String workSpecId;
        public final int generation;

        public GenerationalId(String workSpecId, int generation) {
            this.workSpecId = workSpecId;
            this.generation = generation;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GenerationalId)) {
                return false;
            }
            GenerationalId other = (GenerationalId) o;
            // Both fields must match, so ids for one spec at generations 1 and 2 are not equal.
            return generation == other.generation && workSpecId.equals(other.workSpecId);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal ids hash alike and can
            // serve as map keys.
            return Objects.hash(workSpecId, generation);
        }

        @Override
        public String toString() {
            return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
        }
    }
}
