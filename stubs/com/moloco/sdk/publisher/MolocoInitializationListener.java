// Stand-in for Moloco's MolocoInitializationListener (not served): told how SDK initialization ended.
package com.moloco.sdk.publisher;

public interface MolocoInitializationListener {
    void onMolocoInitializationStatus(MolocoInitStatus status);
}
