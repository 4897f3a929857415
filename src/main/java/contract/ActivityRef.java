package contract;

/** Marks the activity that the startup tasks (app.task2.LandingTask) hold and call back into. */
public interface ActivityRef {
}
