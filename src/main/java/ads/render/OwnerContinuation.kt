/*
 * Runs the owner's process with both arguments null and returns its result.
 */
package ads.render

class OwnerContinuation(val owner: BitmapDecoder) {
    suspend fun run(): Any? = owner.process(null, null)
}
