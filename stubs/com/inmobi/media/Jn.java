// Stand-in for InMobi's banner view-visibility event (the InMobi SDK is not served): carried, never read here.
package com.inmobi.media;

public class Jn {
}
