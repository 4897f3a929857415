package app.core2;

/**
 * Adds no members.
 */
public final class PlaceholderHandler {}
