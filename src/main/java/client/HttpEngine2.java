/*
 * Joins the g0_2 interface with Closeable, so implementations must provide close.
 */
package client;

import java.io.Closeable;

import w20.g0_2;

public interface HttpEngine2 extends g0_2, Closeable {
}
