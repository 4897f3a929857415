/*
 * Reads the install referrer from the client held by the owner's ServiceHolder and converts it
 * into InstallInfo through the provider. The result is kept only if some field carries data. In
 * that case it is set on the provider and passed, wrapped in an InstallInfoCallback, to
 * Base64Decoder.execute together with the value from e_2.b. Failures are logged and not rethrown.
 */
package io.bidmachine

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.e_2
import app.holder.MultiTypeHolder
import logging.Logger2
import app.drama.ServiceHolder
import app.signals2.InstallInfo
import app.signals2.InstallTask
import util.Base64Decoder

class InstallReferrerTask(
    val owner: MultiTypeHolder,
    val mode: Int,
) :
    InstallTask {

    override fun run() {
        val serviceHolder = owner.value as ServiceHolder
        val client = serviceHolder.referrerClient as InstallReferrerClient
        val provider = serviceHolder.infoProvider as InstallInfoProvider
        // Only mode 0 reads and stores the referrer; the connection is closed in every case
        if (mode == 0) {
            try {
                val referrerDetails: ReferrerDetails = client.installReferrer
                val installInfo: InstallInfo = provider.toInstallInfo(referrerDetails)
                // Timestamps count only when non-null and non-zero, so a result whose only value
                // is installBeginSec = 0 counts as empty and is not stored. The other fields count
                // whenever they are non-null.
                val isInstallInfoPresent = (installInfo.referrerUrl != null
                        || installInfo.installVersion != null
                        || installInfo.referrerClickSec != null && installInfo.referrerClickSec != 0L
                        || installInfo.installBeginSec != null && installInfo.installBeginSec != 0L
                        || installInfo.referrerClickServerSec != null && installInfo.referrerClickServerSec != 0L
                        || installInfo.installBeginServerSec != null && installInfo.installBeginServerSec != 0L
                        || installInfo.isGooglePlayInstant != null)
                if (isInstallInfoPresent) {
                    provider.installInfo = installInfo
                    val preferences = e_2.b(serviceHolder.context as Context)
                    Base64Decoder.execute(preferences, InstallInfoCallback(installInfo, 1))
                }
            } catch (throwable: Throwable) {
                // Catching everything here lets a failed read or store still reach endConnection
                // below.
                Logger2.log(throwable)
            }
        }
        client.endConnection()
    }

}
