/*
 * Success state that pairs a non-null painter with its m9.o result.
 */
package painter

data class SuccessResult(
    override val painter: n1.c_2,
    val result: m9.o
) : ImageState() {
    override fun toString(): String {
        return "Success(painter=$painter, result=$result)"
    }
}
