package util

import android.content.Context

/** This many dp in whole pixels on the context's screen, rounded to the nearest pixel. */
fun Float.dpToPx(context: Context): Int = Math.round(this * context.resources.displayMetrics.density)
