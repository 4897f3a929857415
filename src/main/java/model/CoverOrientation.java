package model;

/** How a drama cover is shaped. */
public enum CoverOrientation {
    VERTICAL,
    HORIZONTAL
}
