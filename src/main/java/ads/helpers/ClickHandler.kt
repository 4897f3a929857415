/*
 * Dialog click listener that stores one of three argument sets in shared untyped fields and
 * forwards them when a button is pressed. Each constructor fixes mode to 0, 1 or 2 and fills
 * field0 to field5 in its own layout. onClick casts the fields back by mode and calls the matching
 * target, so what a field holds depends on which constructor built the object.
 */
package ads.helpers

import ads_mobile_sdk.fp1
import ads_mobile_sdk.ip1
import ads_mobile_sdk.kn1
import ads_mobile_sdk.ln1
import ads_mobile_sdk.lw0

import android.app.Activity
import android.content.DialogInterface

import com.facebook.login.DeviceAuthDialog
import com.facebook.login.h_2

import java.util.Date

class ClickHandler : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Mode 0 and mode 1 pass the dialog and the pressed button on. Every other mode takes the
        // auth dialog path, which passes neither.
        when (mode) {
            0 -> {
                val owner = field0 as ip1
                val text = field3 as String
                val activity = field4 as Activity
                val request = field5 as lw0
                fp1.a(owner, field1, field2, text, activity, request, dialog, which)
            }
            1 -> {
                val text = field3 as String
                val firstValue = field0 as Long?
                val secondValue = field4 as Long?
                val handler = field5 as ln1
                kn1.a(field1, field2, text, firstValue, secondValue, handler, dialog, which)
            }
            else -> {
                val authDialog = field0 as DeviceAuthDialog
                val permissions = field3 as h_2
                val firstDate = field4 as Date?
                val secondDate = field5 as Date?
                authDialog.t(field1, permissions, field2, firstDate, secondDate)
            }
        }
    }

    /**
     * Set only in a constructor. It selects both the casts and the target in onClick, so it must
     * always agree with the field layout.
     */
    val mode: Int
    val field0: Any?
    val field1: String
    val field2: String
    val field3: Any?
    val field4: Any?
    val field5: Any?

    constructor(owner: ip1, first: String, second: String, text: String, activity: Activity, request: lw0) {
        mode = 0
        field0 = owner
        field1 = first
        field2 = second
        field3 = text
        field4 = activity
        field5 = request
    }

    /**
     * In mode 2, field1 holds the user id and field2 the access token, so two string arguments
     * keep their positions when forwarded.
     */
    constructor(authDialog: DeviceAuthDialog, userId: String, permissions: h_2, accessToken: String, firstDate: Date?, secondDate: Date?) {
        mode = 2
        field0 = authDialog
        field1 = userId
        field3 = permissions
        field2 = accessToken
        field4 = firstDate
        field5 = secondDate
    }

    /**
     * In mode 1, field0 holds a Long? rather than an owner, so reading it with mode 0 casts would
     * throw ClassCastException.
     */
    constructor(first: String, second: String, text: String, firstValue: Long?, secondValue: Long?, handler: ln1) {
        mode = 1
        field1 = first
        field2 = second
        field3 = text
        field0 = firstValue
        field4 = secondValue
        field5 = handler
    }
}
