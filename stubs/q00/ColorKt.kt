// Stands in for BidMachine's colour-channel helpers (BidMachine SDK, not served).
@file:JvmName("ColorKt")

package q00

import android.graphics.Color

fun Int.red(): Int = Color.red(this)

fun Int.green(): Int = Color.green(this)

fun Int.blue(): Int = Color.blue(this)
