// Stand-in for Unity Ads' initialization listener (Unity Ads is not served): told how the SDK start went.
package com.unity3d.ads;

public interface InitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(int error, String message);
}
