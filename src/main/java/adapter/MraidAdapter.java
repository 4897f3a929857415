package adapter;

/** An MRAID ad and the controller that shows it, cleared when it closes. */
public class MraidAdapter {
    public Object controller;
}
