/*
 * Handles a request response: an error forwards its j value to callback.c; otherwise the required
 * user is cached under the access token and passed to callback.b.
 */
package com.facebook.internal

import com.facebook.a0_2
import com.facebook.t_2

class h0_2(
    @JvmField val callback: j0_2,
    @JvmField val accessToken: String
) : t_2 {

    override fun a(struct: a0_2) {
        val requestError = struct.c
        val user = struct.d
        if (requestError != null) {
            callback.c(requestError.j)
            return
        }
        if (user == null) throw IllegalStateException("Required value was null.")
        f0_2.a.put(accessToken, user)
        callback.b(user)
    }
}
