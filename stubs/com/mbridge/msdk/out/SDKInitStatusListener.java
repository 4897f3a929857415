// Stand-in for Mintegral's SDK init listener (Mintegral is not served): how SDK start-up ended.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMessage);
}
