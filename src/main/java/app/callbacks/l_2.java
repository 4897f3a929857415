package app.callbacks;

/** The session repository the session lifecycle binder is built with. */
public class l_2 {
}
