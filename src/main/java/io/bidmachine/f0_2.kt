/*
 * c holds the captured value and invoke's single argument supplies the other, and b picks the
 * branch. Both must have the types that branch casts to, otherwise a ClassCastException is thrown.
 */
package io.bidmachine

import android.content.SharedPreferences
import app.signals2.InstallInfo
import app.signals2.PublisherPrivacySettings
import storage.InstallInfoStore

/** Kind 0 forwards privacy settings to BidMachine; any other kind writes install referrer data to a preferences editor. */
class f0_2(@JvmField val c: Any?, @JvmField val b: Int) : (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        when (b) {
            0 -> {
            val initiatorName = c as String
            val messageJson = o1 as PublisherPrivacySettings
            // Returns whatever BidMachine.o returns for the name and settings.
            return BidMachine.o(initiatorName, messageJson)
            }
            else -> {
                val installInfo = c as InstallInfo
                val editor = o1 as SharedPreferences.Editor
                // Values are only staged on the editor; nothing here calls apply or commit.
                InstallInfoStore.writeString(editor, "install_referrer_url", installInfo.referrerUrl)
                InstallInfoStore.writeString(editor, "install_version", installInfo.installVersion)
                InstallInfoStore.writeLong(editor, "install_referrer_click_sec", installInfo.referrerClickSec)
                InstallInfoStore.writeLong(editor, "install_begin_sec", installInfo.installBeginSec)
                InstallInfoStore.writeLong(editor, "install_referrer_click_server_sec", installInfo.referrerClickServerSec)
                InstallInfoStore.writeLong(editor, "install_begin_server_sec", installInfo.installBeginServerSec)
                val instant = installInfo.googlePlayInstant
                // The boolean is stored as 1 or 0, and a null value removes the key instead.
                val instantValue = instant?.let { if (it) 1 else 0 }
                if (instantValue == null) {
                    editor.remove("is_google_play_instant")
                } else {
                    editor.putInt("is_google_play_instant", instantValue)
                }
                // The second branch always returns Unit.
                return Unit
            }
        }
    }
}
