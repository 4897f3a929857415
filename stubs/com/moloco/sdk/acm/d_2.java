// Stands in for a Moloco client metrics record (Moloco SDK, not served).
package com.moloco.sdk.acm;

public class d_2 {
}
