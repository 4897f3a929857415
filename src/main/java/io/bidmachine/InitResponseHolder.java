/*
 * Immutable pair that bundles an init response with a string label so both travel as one callback
 * value.
 */
package io.bidmachine;

import io.bidmachine.protobuf.InitResponse;

public final class InitResponseHolder {

    public final InitResponse initResponse;
    public final String label;

    public InitResponseHolder(InitResponse initResponse, String label) {
        this.initResponse = initResponse;
        this.label = label;
    }

}
