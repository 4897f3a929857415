// Stand-in for Moloco's MolocoInitStatus (not served): the outcome of SDK initialization.
package com.moloco.sdk.publisher;

public final class MolocoInitStatus {
    public enum Initialization {
        SUCCESS, FAILURE
    }

    public final Initialization initialization;
    public final String description;

    public MolocoInitStatus(Initialization initialization, String description) {
        this.initialization = initialization;
        this.description = description;
    }
}
