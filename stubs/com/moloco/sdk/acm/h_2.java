// Stands in for a Moloco client metrics event (Moloco SDK, not served).
package com.moloco.sdk.acm;

public class h_2 {
}
