@file:JvmName("DramaConfigKt")

package app.drama

import android.content.Context

/** The language dramas are requested in: the stored content language, else the app locale's. */
fun getContentLanguage(context: Context): String = DramaConfig.getContentLanguage(context)
