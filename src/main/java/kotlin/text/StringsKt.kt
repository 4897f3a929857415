/*
 * Top-level helpers, each forwarding to one Kotlin standard-library string function, some with a
 * fixed argument such as a delimiter, prefix or ignore-case flag. Several take the receiver after
 * other parameters, so argument order differs from the library call. A, C, T and z also take a
 * default mask that picks the library default over an explicit argument.
 */
@file:JvmName("StringsKt")

package kotlin.text

import java.nio.charset.CharacterCodingException

// Bit 2 of the default mask falls back to the default start index.
public fun A(string: String, startIndex: Int, defaultMask: Int, text: CharSequence): Int =
    text.indexOf(string, if (defaultMask and 2 != 0) 0 else startIndex)

public fun B(text: CharSequence, chars: CharArray, startIndex: Int): Int =
    text.indexOfAny(chars, startIndex)

// Bit 2 of the default mask falls back to the default start index.
public fun C(text: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int =
    text.lastIndexOf(char, if (defaultMask and 2 != 0) text.lastIndex else startIndex)

public fun D(text: CharSequence, string: String): Int =
    text.lastIndexOf(string)

public fun E(text: String): Sequence<String> =
    text.lineSequence()

public fun F(text: String): List<String> =
    text.lines()

/**
 * Left-pads with '0': "7" with length 3 gives "007". Text already that long comes back unchanged,
 * and a negative length throws IllegalArgumentException.
 */
public fun G(length: Int, text: String): String =
    text.padStart(length, '0')

/**
 * Prefixes each line with the default four-space indent.
 */
public fun H(text: String): String =
    text.prependIndent()

/**
 * Compares length chars from thisOffset with the start of other, ignoring case; it returns false,
 * not an exception, when either region runs out of bounds.
 */
public fun I(thisOffset: Int, length: Int, text: String, other: String): Boolean =
    text.regionMatches(thisOffset, other, 0, length, true)

public fun J(thisOffset: Int, otherOffset: Int, length: Int, text: String, other: String): Boolean =
    text.regionMatches(thisOffset, other, otherOffset, length)

/**
 * Removes one copy of the prefix, and only when the text starts with it.
 */
public fun K(text: String, prefix: String): String =
    text.removePrefix(prefix)

public fun L(text: String, suffix: String): String =
    text.removeSuffix(suffix)

/**
 * Strips quotes only when both ends have one: "\"a\"" gives "a", while "\"a" stays as is.
 */
public fun M(text: String): String =
    text.removeSurrounding("\"")

public fun N(count: Int, text: String): String =
    text.repeat(count)

/**
 * Matches "mraid.js" in any letter case and replaces every occurrence.
 */
public fun O(text: String): String =
    text.replace("mraid.js", "com.moloco.sdk.xenoss.sdkdevkit.mraid.js", true)

public fun P(text: String, oldChar: Char, newChar: Char): String =
    text.replace(oldChar, newChar)

public fun Q(text: String, oldValue: String, newValue: String): String =
    text.replace(oldValue, newValue)

/**
 * Throws NoSuchElementException for empty text and IllegalArgumentException for more than one
 * char.
 */
public fun R(text: String): Char =
    text.single()

/**
 * Splits on any listed char and keeps empty parts: "a,,b" on ',' gives ["a", "", "b"].
 */
public fun S(text: CharSequence, delimiters: CharArray): List<String> =
    text.split(*delimiters)

// Bit 4 of the default mask falls back to the default limit.
public fun T(text: CharSequence, delimiters: Array<String>, limit: Int, defaultMask: Int): List<String> =
    text.split(*delimiters, limit = if (defaultMask and 4 != 0) 0 else limit)

/**
 * Case-insensitive check for "boundary=" at startIndex; a startIndex past the end gives false.
 */
public fun U(startIndex: Int, text: String): Boolean =
    (text as CharSequence).startsWith("boundary=", startIndex, true)

public fun V(startIndex: Int, text: String, prefix: String): Boolean =
    text.startsWith(prefix, startIndex, true)

public fun W(text: String): Boolean =
    (text as CharSequence).startsWith("multipart/", true)

public fun X(text: String, prefix: String): Boolean =
    text.startsWith(prefix, true)

public fun Y(startIndex: Int, text: String, prefix: String): Boolean =
    text.startsWith(prefix, startIndex)

public fun Z(text: String, prefix: Char): Boolean =
    text.startsWith(prefix)

public fun a0(text: String, prefix: String): Boolean =
    text.startsWith(prefix)

/**
 * Returns "" when there is no newline.
 */
public fun b0(text: String): String =
    text.substringAfter('\n', "")

/**
 * Splits at the first "=": "a=b=c" gives "b=c".
 */
public fun c0(text: String, missingDelimiterValue: String): String =
    text.substringAfter("=", missingDelimiterValue)

/**
 * Returns the whole text when there is no '$'.
 */
public fun d0(text: String): String =
    text.substringAfter('$')

public fun e0(text: String, delimiter: String): String =
    text.substringAfter(delimiter)

/**
 * "a.b.mp4" gives "mp4"; no dot gives "".
 */
public fun f0(text: String): String =
    text.substringAfterLast('.', "")

public fun g0(text: String, delimiter: Char): String =
    text.substringAfterLast(delimiter)

public fun h0(text: String, delimiter: String): String =
    text.substringAfterLast(delimiter)

/**
 * "a.b.mp4" gives "a"; no dot gives missingDelimiterValue.
 */
public fun i0(text: String, missingDelimiterValue: String): String =
    text.substringBefore('.', missingDelimiterValue)

public fun j0(text: String, delimiter: Char): String =
    text.substringBefore(delimiter)

public fun k0(text: String, delimiter: String): String =
    text.substringBefore(delimiter)

public fun l0(text: String, delimiter: Char): String =
    text.substringBeforeLast(delimiter)

/**
 * Empties the builder in place, so callers holding it see length 0.
 */
public fun m(builder: StringBuilder) {
    builder.clear()
}

public fun m0(text: String, delimiter: String): String =
    text.substringBeforeLast(delimiter)

public fun n(text: CharSequence, other: String): Boolean =
    text.contains(other, true)

public fun n0(text: String): String =
    text.trimMargin()

public fun o(text: CharSequence, char: Char): Boolean =
    text.contains(char)

public fun p(text: CharSequence, other: String): Boolean =
    text.contains(other)

/**
 * Case-insensitive; a null text gives false.
 */
public fun q(text: String?): Boolean =
    text.contentEquals("m3u8", true)

@Throws(CharacterCodingException::class)
public fun r(endIndex: Int, bytes: ByteArray): String =
    bytes.decodeToString(0, endIndex)

/**
 * Encodes as UTF-8 and throws CharacterCodingException on an unpaired surrogate instead of
 * substituting.
 */
public fun s(text: String): ByteArray =
    text.encodeToByteArray(throwOnInvalidSequence = true)

public fun t(text: String, suffix: String): Boolean =
    text.endsWith(suffix, true)

public fun u(text: CharSequence, suffix: String): Boolean =
    text.endsWith(suffix)

public fun v(text: String, suffix: Char): Boolean =
    text.endsWith(suffix)

public fun w(text: String, suffix: String): Boolean =
    text.endsWith(suffix)

/**
 * Null-safe and case-sensitive: two nulls are equal, and null never equals a non-null value.
 */
public fun x(text: String?, other: String?): Boolean =
    text.equals(other, ignoreCase = false)

/**
 * Throws NoSuchElementException for empty text.
 */
public fun y(text: String): Char =
    text.first()

// Bit 2 of the default mask falls back to the default start index.
public fun z(text: CharSequence, char: Char, startIndex: Int, defaultMask: Int): Int =
    text.indexOf(char, if (defaultMask and 2 != 0) 0 else startIndex)
