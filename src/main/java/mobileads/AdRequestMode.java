package mobileads;

/** How ad requests are made. */
public enum AdRequestMode {
    DEFAULT
}
