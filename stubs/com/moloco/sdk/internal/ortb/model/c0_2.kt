// Stands in for the Moloco bid response model (Moloco SDK, not served); its serializer is the token a decoder is handed.
package com.moloco.sdk.internal.ortb.model

class c0_2 {
    companion object {
        fun serializer(): Any = c0_2::class.java
    }
}
