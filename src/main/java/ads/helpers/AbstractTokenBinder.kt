/*
 * Handles the two incoming binder transactions: code 1 reads a token and a dg0 request, and code 2
 * reads a pk0 parcelable. Every field is read from the Parcel in a fixed order, and any bytes left
 * over are rejected. Only then is the handler cast to se3 and the values passed on. A reply marker
 * is written only after a handled code finishes without throwing.
 */
package ads.helpers

import ads_mobile_sdk.dg0
import ads_mobile_sdk.pk0
import ads_mobile_sdk.se3
import ads_mobile_sdk.vt0

import android.os.BadParcelableException
import android.os.Parcel

import callbacks.ResultSink

abstract class AbstractTokenBinder(descriptor: String) : BaseBinder(descriptor) {
    /**
     * Returns true for codes 1 and 2 and false for any other code, leaving the reply untouched in
     * that case; a subclass that is not an se3 fails with ClassCastException.
     */
    override fun dispatchTransaction(
        code: Int,
        data: Parcel,
        reply: Parcel
    ): Boolean {
        when (code) {
            1 -> {
                val token = data.readString()
                // A non-zero int flag means a dg0 body follows and a zero flag means null, so the
                // reads must stay in the sender's write order.
                val requestParcel = if (data.readInt() != 0) dg0.CREATOR.createFromParcel(data) else null
                val dataAvail = data.dataAvail()
                if (dataAvail > 0) {
                    // The leftover check runs before the null checks, so extra trailing bytes are
                    // reported even when the token or request is missing.
                    throw BadParcelableException(StringConcat.concat("Parcel data not fully consumed, unread size: ", dataAvail))
                }
                val binder = this as se3
                if (token == null) throw NullPointerException("trustlessToken")
                if (requestParcel == null) throw NullPointerException("decagonRequestParcel")
                val tokenResult = vt0(token)
                // Only the first received token is delivered
                if (!binder.f.getAndSet(true)) {
                    (binder.h as ResultSink).deliver(tokenResult)
                }
            }

            2 -> {
                // Unlike code 1, a zero flag here is not rejected: a null pk0 is passed through to
                // a.
                val adParcel = if (data.readInt() != 0) pk0.CREATOR.createFromParcel(data) else null
                val dataAvail = data.dataAvail()
                if (dataAvail > 0) {
                    throw BadParcelableException(StringConcat.concat("Parcel data not fully consumed, unread size: ", dataAvail))
                }
                (this as se3).a(adParcel)
            }

            else -> return false
        }

        // Any exception thrown above skips this line and propagates without a reply marker.
        reply.writeNoException()

        return true
    }
}
