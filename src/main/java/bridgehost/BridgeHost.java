package bridgehost;

/** Holds the web bridge an ad's commands are dispatched to. */
public interface BridgeHost {
    Object getBridge();
}
