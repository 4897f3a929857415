/* Stand-in for a Jetpack Compose ui internal as the code names it (Compose is not on the class path and a renderer is not rebuilt): the style text is drawn in. */
package app.textstyle;

public class TextStyleSpec {
}
