// Stands in for BidMachine's MRAID processor tasks (BidMachine SDK, not served): kind 2 shows.
package mraid;

public final class MraidProcessorTask implements Runnable {
    private final MraidProcessor processor;
    private final int kind;

    public MraidProcessorTask(MraidProcessor processor, int kind) {
        this.processor = processor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            processor.show();
        } else {
            processor.release();
        }
    }
}
