/* Stand-in for an internal of the ironSource SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.ironsource;

public class Gf {
    public static void c(Runnable task, boolean status) {}
}
