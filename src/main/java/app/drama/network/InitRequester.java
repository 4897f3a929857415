package app.drama.network;

/**
 * The SDK's init requester: JOWOSdk.init creates the one instance before it posts the init
 * request, whose reply app.dispatch4.InitCallback handles.
 */
public final class InitRequester {
    public static volatile InitRequester instance;
    public final int kind;

    public InitRequester(int kind) {
        this.kind = kind;
    }
}
