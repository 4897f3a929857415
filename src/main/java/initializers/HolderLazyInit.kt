package initializers

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.deeplink.TaggedHolder

/**
 * The lazy initializers of a [TaggedHolder], picked by kind: 2 gives the input method manager of
 * the holder's view, 4 gives the holder's tag followed by its identity hash.
 */
class HolderLazyInit(private val holder: TaggedHolder, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            2 -> (holder.value as View).context.getSystemService("input_method") as InputMethodManager
            else -> "${holder.value as String?} @${Integer.toHexString(holder.hashCode())}"
        }
    }
}
