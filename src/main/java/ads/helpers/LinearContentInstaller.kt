/*
 * Gives an activity a fresh LinearLayout as its content view before the subclass fills that layout
 * in buildContent.
 */
package ads.helpers

import android.widget.LinearLayout

import androidx.activity.ComponentActivity

abstract class LinearContentInstaller : ContentInstaller {
    final override fun install(activity: ComponentActivity) {
        val layout = LinearLayout(activity)
        activity.setContentView(layout)
        buildContent(activity, layout)
    }

    abstract fun buildContent(activity: ComponentActivity, layout: LinearLayout)
}
