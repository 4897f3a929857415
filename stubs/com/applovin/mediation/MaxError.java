// Stands in for AppLovin MAX's error (AppLovin SDK, not served).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
