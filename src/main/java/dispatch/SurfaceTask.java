package dispatch;

/**
 * The change applied to a surface while it is held in a sync group.
 */
public interface SurfaceTask extends Runnable {
}
