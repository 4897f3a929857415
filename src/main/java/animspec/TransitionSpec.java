package animspec;

/** How one transition moves the view: its position mode and slide direction (null for the defaults). */
public class TransitionSpec {

    public final AnimPosition position;
    public final SlideDirection direction;

    public TransitionSpec(AnimPosition position, SlideDirection direction) {
        this.position = position;
        this.direction = direction;
    }
}
