package app.ads

import app.ads.util.AdCallbackBridge

/** The C-era ad manager's app-wide entry: the app delegate hands it the app's ad callback at start. */
class AdManager {
    companion object {
        @Volatile
        private var instance: AdManager? = null

        @JvmField
        var callback: AdCallbackBridge? = null

        @JvmStatic
        fun getInstance(): AdManager =
            instance ?: synchronized(AdManager::class.java) { instance ?: AdManager().also { instance = it } }
    }
}
