// Stands in for an InMobi SDK internal type (InMobi SDK, not served); the stand-in SDK never builds one.
package com.inmobi.media;

public final class fh_2 {
}
