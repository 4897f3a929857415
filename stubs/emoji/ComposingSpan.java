// Stand-in for an emoji/text support internal (renamed): the composing text span.
package emoji;

/** Marks the text an input method is still composing. */
public class ComposingSpan {
}
