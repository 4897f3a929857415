package app.source;

import app.debug.StateHolder;

/**
 * The source a playlist is read from, with the state it is in.
 */
public class ListSource extends StateHolder {
}
