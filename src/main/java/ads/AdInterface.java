package ads;

/** A player the UI asks whether a command is available to it now. */
public interface AdInterface {
    boolean supports(int command);
}
