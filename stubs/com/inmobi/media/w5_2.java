// Stand-in for InMobi's ad-unit state event (the InMobi SDK is not served): carried, never read here.
package com.inmobi.media;

public class w5_2 {
}
