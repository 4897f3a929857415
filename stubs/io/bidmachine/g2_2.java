// Stand-in for a BidMachine SDK internal (BidMachine is not served): the SDK's state that an init response configures.
package io.bidmachine;

import android.content.Context;

import io.bidmachine.protobuf.InitResponse;

public class g2_2 {
    public final Configurator q = new Configurator();
    public final IfvCache o_2 = new IfvCache();

    /** Takes the settings of an init response; there is no ad engine here to pass them to. */
    public static class Configurator {
        public InitResponse response;

        public void configure(Context context, InitResponse initResponse) {
            this.response = initResponse;
        }
    }

    /** The BidMachine IFV (a generated id) and how many sessions it lives. */
    public static class IfvCache {
        public int ttlSessions;
        public String bmifv;
    }
}
