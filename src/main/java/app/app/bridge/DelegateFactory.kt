package app.bridge

/** Builds the delegate of a MultiBridge made by size for any size but 4: an empty map too. */
object DelegateFactory {
    @JvmStatic
    fun create(): Any = HashMap<Any?, Any?>()
}
