package app.core2;

/**
 * Adds no members and relies entirely on what hr.b_2 provides.
 */
public final class PlaceholderHandler implements hr.b_2 {}
