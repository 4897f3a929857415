package adstate;

/** Why an ad stopped being usable. */
public enum ExpireReason {
    Expired,
    Destroyed
}
