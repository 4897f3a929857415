package adcommon;

/** How an ad phase's view comes in or goes out. */
public enum AnimationType {
    Appear,
    Disappear
}
