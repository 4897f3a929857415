/*
 * Immutable pair of an alarm request code and the time it should trigger.
 */
package app.work;

public final class AlarmTarget {

    public final int requestCode;
    public final long triggerTime;

    public AlarmTarget(int requestCode, long triggerTime) {
        this.requestCode = requestCode;
        this.triggerTime = triggerTime;
    }
}
