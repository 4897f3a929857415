/*
 * Forwards a Bundle and event name to an m_2 logger only when the name contains "gps", this run is
 * sampled, and f0_2.c() is true.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import app.holder.MultiTypeHolder
import com.facebook.appevents.m_2
import com.facebook.f0_2
import com.facebook.p_2
import kotlin.random.Random

class EventLogger(context: Context) {
    val logger = MultiTypeHolder(context, 6)
    fun logEvent(p: Bundle, n: String) {
        if (sampled && n.contains("gps")) {
            p_2.a
            if (f0_2.c()) {
                (logger.target as m_2).h(p, n)
            }
        }
    }

    companion object {
        // Only a small random share of app runs logs these events.
        @JvmField
        val sampled = Random.nextDouble() <= .0001
    }
}
