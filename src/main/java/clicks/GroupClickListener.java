package clicks;

/**
 * Click listener of a group row that reschedules its scheduler's work.
 */
public class GroupClickListener {
    public final Object scheduler;

    public GroupClickListener(Object scheduler) {
        this.scheduler = scheduler;
    }
}
