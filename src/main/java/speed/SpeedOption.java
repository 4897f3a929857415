package speed;

/**
 * One playback speed the speed dialog offers.
 */
public class SpeedOption {
    public final float speed;
    public final String label;

    public SpeedOption(float speed, String label) {
        this.speed = speed;
        this.label = label;
    }
}
