/*
 * Holds state for a route pattern: shared splitters for ':' and '*', a growing segment list, a
 * cursor starting at 0, and an index.
 */
package app.routing;

import text.CharSplitter;

import java.util.ArrayList;

public final class RouteTemplate {
    public static final CharSplitter colonSplitter = CharSplitter.forChar(':');
    public static final CharSplitter asteriskSplitter = CharSplitter.forChar('*');
    public final ArrayList segments = new ArrayList();
    public int cursor = 0;
    public int index;
}
