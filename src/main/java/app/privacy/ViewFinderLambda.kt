/*
 * Deferred view lookup on a PrivacySheet: kinds 0 to 5 each pick one sheet view by resource id,
 * and any other kind picks the title, with every lookup typed as nullable.
 */
package app.privacy

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import you.drama.shorts.R

class ViewFinderLambda(val sheet: PrivacySheet, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> sheet.findViewById<LinearLayout?>(R.id.bmPrivacySheetActionButtonsContainer)
            1 -> sheet.findViewById<View?>(R.id.bmPrivacySheetClose)
            2 -> sheet.findViewById<LinearLayout?>(R.id.bmPrivacySheetFooterContainer)
            3 -> sheet.findViewById<TextView?>(R.id.bmPrivacySheetFooterText)
            4 -> sheet.findViewById<TextView?>(R.id.bmPrivacySheetFooterTitle)
            5 -> sheet.findViewById<TextView?>(R.id.bmPrivacySheetSubtitle)
            else -> sheet.findViewById<TextView?>(R.id.bmPrivacySheetTitle)
        }
    }
}
