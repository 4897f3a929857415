/* Stand-in for an internal of the ironSource/LevelPlay SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.ironsource;

public class Ba {
    public static void b(Ba manager, L2 unit, f3_2 listener, Long delay) {}
}
