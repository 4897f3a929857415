package app.ripple

/** A media cache log line about one value, built only when written; kind 6 reports a url already cached. */
class MessageSupplier(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        6 -> (value as Pair<*, *>).let { "Media file already cached for url ${it.first}: ${it.second}" }
        else -> value.toString()
    }
}
