package animspec;

/** Where a transition places the view: Left fades it in place, Right slides it. */
public enum AnimPosition {
    Left,
    Right
}
