package app.lambdas;

/** An event handed to the ad controller. */
public class ControllerEvent {
    public final String name;

    public ControllerEvent(String name) {
        this.name = name;
    }
}
