/*
 * Holds sixteen values as constructor properties, all read-only except messageType. The custom
 * toString joins them into one string in declaration order, each value preceded by a
 * StringFog.decrypt result and the whole closed with ")".
 */
package com.mivivio.dialog

import com.yausername.youtubedl_android.StringFog

/**
 * As a data class, equals, hashCode, copy and componentN are generated from these parameters, so
 * mutating messageType changes equality and hash.
 */
data class VersionInfo(val url: String,
                       val delay: Long,
                       val title: String,
                       val channel: String,
                       val content: String,
                       val telegram: String,
                       val discord: String,
                       val website: String,
                       val interval: Long,
                       val limitCount: Int,
                       val latest_code: Long,
                       val countdown: Long,
                       val force_update: Boolean,
                       val version_name: String,
                       val messageId: String,
                       var messageType: String ) {
    /**
     * Replaces the generated toString, so new properties are not printed automatically.
     */
    override fun toString(): String {
        // Each property is appended after its own decrypt call in declaration order; a new
        // property needs its own pair here.
        return StringFog.decrypt(byteArrayOf(), byteArrayOf()) + url +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + delay +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + title +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + channel +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + content +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + telegram +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + discord +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + website +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + interval +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + limitCount +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + latest_code +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + countdown +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + force_update +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + version_name +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + messageId +StringFog.decrypt(byteArrayOf(), byteArrayOf()) + messageType + ")"; }
}
