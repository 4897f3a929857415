package mappers

import app.cache2.MediaCache

/** A mapping over one value, by kind; kind 26, the one used, pairs a url with the media cache's file for it, or gives null. */
class MappingFunction(private val owner: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (owner as MediaCache).fileForUrl(value as String)?.let { Pair(value, it) }
}
