package app.time;

/** The local session settings the session coordinator is built with. */
public class n {
}
