/*
 * Exactly two shared instances exist, since the constructor is private. RETURN_NULL gives null,
 * and RETURN_DEFAULT gives Defaults.value, read on each call.
 */
package app.function

import kotlin.jvm.functions.Function0

class ConstantResultFunction private constructor(private val type: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> null
            else -> Defaults.value
        }
    }

    companion object {
        @JvmField
        val RETURN_DEFAULT = ConstantResultFunction(1)
        @JvmField
        val RETURN_NULL = ConstantResultFunction(0)
    }
}
