/*
 * Base type for handlers that build an Intent from a request and turn the returned result code and
 * Intent into a value.
 */
package app.link

import android.content.Context
import android.content.Intent
import app.holder.AdsCallbackWrapperB

abstract class LinkHandler {
    abstract fun createIntent(ctx: Context, request: Any?): Intent

    abstract fun parseResult(resultCode: Int, result: Intent?): Any?

    open fun getFallbackResult(ctx: Context, request: Any?): AdsCallbackWrapperB? {
        // Returns null unless a subclass overrides it.
        return null
    }
}
