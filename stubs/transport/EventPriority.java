/* Stand-in for Google datatransport's event priority as an SDK's copy names it (that copy is not served). */
package transport;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
