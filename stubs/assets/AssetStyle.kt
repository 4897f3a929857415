/* Stand-in for BidMachine rendering's control asset style (SDK not served). */
package assets

/** How an ad control (close button, countdown, ...) is drawn and placed. */
class AssetStyle {
    var marginValue: String? = null
    var paddingValue: String? = null
    var widthValue: Int = 0
    var heightValue: Int = 0
    var content: String? = null
    var fillColor: Int? = null
    var fontStyle: Int = 0
    var hideAfter: Float = 0f
    var horizontalGravity: Int? = null
    var verticalGravity: Int? = null
    var opacity: Float = 1f
    var outlined: Boolean = false
    var strokeColor: Int? = null
    var strokeWidth: Float = 0f
    var style: String? = null
    var visible: Boolean = true

    fun setMargin(value: String?) {
        marginValue = value
    }

    fun setPadding(value: String?) {
        paddingValue = value
    }

    fun setWidth(value: Int) {
        widthValue = value
    }

    fun setHeight(value: Int) {
        heightValue = value
    }
}
