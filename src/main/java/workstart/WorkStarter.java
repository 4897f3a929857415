package workstart;

import workimpl.WorkProcessor;

/**
 * Starts work through its processor.
 */
public class WorkStarter {
    public final WorkProcessor processor;

    public WorkStarter(WorkProcessor processor) {
        this.processor = processor;
    }
}
