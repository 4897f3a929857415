// Stands in for Ktor's HttpStatement as an ad SDK's shaded copy names it (ktor-client is not served): no HTTP
// engine is present, so every request fails as an unreachable host.
package a20;

import java.net.UnknownHostException;

public final class i_2 {
    public final z10.c_2 a;
    public final q10.d_2 b;

    public i_2(z10.c_2 builder, q10.d_2 client) {
        this.a = builder;
        this.b = client;
    }

    /** execute */
    public a_2 b() throws UnknownHostException {
        throw new UnknownHostException("No HTTP engine for " + a.url);
    }
}
