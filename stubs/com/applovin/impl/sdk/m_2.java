// Stand-in for an obfuscated session controller of the AppLovin SDK build (not served): no AppLovin ad plays, so the A/B test report has nothing to do.
package com.applovin.impl.sdk;

public class m_2 {
    public static void a(m_2 controller, String abTestId, int playerSource, String sessionData) {
    }
}
