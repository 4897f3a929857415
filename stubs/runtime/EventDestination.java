// Stand-in for a datatransport runtime internal (renamed; the served runtime has other names): a transport context.
package runtime;

/** Which backend an event goes to. */
public class EventDestination {
    public final String backendName;

    public EventDestination(String backendName) {
        this.backendName = backendName;
    }
}
