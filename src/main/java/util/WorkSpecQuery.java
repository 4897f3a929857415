/*
 * A Callable that switches on kind and reads from the processor's work database; its caller owns
 * the tags list it fills and gets back the spec found for workSpecId.
 */
package util;

import java.util.List;
import java.util.concurrent.Callable;
import workimpl.WorkProcessor;

/**
 * Reads a work spec inside the store's transaction. Kind 1 also adds the spec's tags to the
 * given list.
 */
public final class WorkSpecQuery implements Callable<Object> {
    public final WorkProcessor processor;
    public final List<Object> tags;
    public final String workSpecId;
    public final int kind;

    public WorkSpecQuery(WorkProcessor processor, List<Object> tags, String workSpecId, int kind) {
        this.processor = processor;
        this.tags = tags;
        this.workSpecId = workSpecId;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 1:
                // Tags are appended before the spec is read, so the list is filled even if the
                // spec lookup finds nothing; the list is not cleared first, so reusing it
                // accumulates duplicates.
                tags.addAll(processor.workDatabase.getTagsForWorkSpecId(workSpecId));
                return processor.workDatabase.getWorkSpec(workSpecId);
            default:
                // Any kind but 1 fails here instead of returning null.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
