// Stand-in for InMobi's telemetry payload (the InMobi SDK is not served): carried, never read here.
package com.inmobi.media;

public class k_2 {
}
