// Stand-in for InMobi's native view-visibility event (the InMobi SDK is not served): carried, never read here.
package com.inmobi.media;

public class Qo {
}
