/*
 * Gathers small helpers for hash-combining steps, string building, filling maps, JSON and regex
 * reads, and making ClassCastException values for callers to throw. The methods share no state.
 * Those taking a StringBuilder append to the caller's builder and return its whole text, including
 * anything it held before.
 */
package ads.helpers

import android.graphics.Color

import runnables.dispatch.Log2

import java.util.UUID
import java.util.regex.Matcher

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

import org.json.JSONObject

object ValueHelpers {
    /**
     * Takes the next listener; no class of the app is of the type the caller expects, so the
     * failure to throw is given back.
     */
    @JvmStatic
    fun failOnNext(iterator: Iterator<*>): Throwable {
        // An empty iterator throws NoSuchElementException here before any exception is returned.
        iterator.next()
        return ClassCastException()
    }

    /**
     * Division truncates before the multiply: (7, 2, 3, 1) gives 7/2 = 3, then 3*3 + 1 = 10; a
     * divisor of 0 throws ArithmeticException.
     */
    fun divideMultiplyAdd(value: Int, divisor: Int, multiplier: Int, offset: Int): Int =
        value / divisor * multiplier + offset

    /**
     * An Int's hashCode is the value itself, so (5, 31, 17) gives (5+31)*17 = 612; overflow wraps
     * silently.
     */
    @JvmStatic
    fun hashInt(value: Int, initialValue: Int, multiplier: Int): Int =
        (value.hashCode() + initialValue) * multiplier

    /**
     * Drops startIndex characters from the front and n from the end: (2, 1, "abcdef") gives "bcd";
     * throws if startIndex exceeds length minus n.
     */
    fun substringTrimEnd(n: Int, startIndex: Int, text: String): String =
        text.substring(startIndex, text.length - n)

    // Stores the same value under both keys and returns the second number
    fun putIntegerBoth(value: Int, result: Int, key: String, otherKey: String, map: HashMap<String, Any?>): Int? {
        map[key] = value
        map[otherKey] = value
        return result
    }

    /**
     * A null value is stored as a null entry rather than removing the key, and if both keys are
     * equal, the second write wins.
     */
    fun putEntries(map: HashMap<String, Any?>, key: String, value: Int?, otherValue: Int, otherKey: String) {
        map[key] = value
        map[otherKey] = otherValue
    }

    @JvmStatic
    fun hashFloat(value: Float, initialValue: Int, multiplier: Int): Int =
        (value.hashCode() + initialValue) * multiplier

    fun putColorRgb(red: Int, green: Int, blue: Int, map: HashMap<String, Any?>, key: String) {
        // Color.rgb sets alpha to 255, so (255, 0, 0) stores 0xFFFF0000, which is -65536 as an
        // Int.
        map[key] = Color.rgb(red, green, blue)
    }

    fun optBooleanEquals(json: JSONObject, keyName: String, value: Boolean): Boolean =
        value == json.optBoolean(keyName)

    fun parseGroupInt(matcher: Matcher, group: Int, radix: Int): Int =
        Integer.parseInt(matcher.group(group)!!, radix)

    fun hashMap(map: Map<*, *>, initialValue: Int, multiplier: Int): Int =
        (map.hashCode() + initialValue) * multiplier

    fun appendStringAndInt(value: Int, text: String, builder: StringBuilder): String {
        builder.append(text)
        builder.append(value)
        return builder.toString()
    }

    fun buildString(value: Int, prefix: String, first: String, second: String, suffix: String): String =
        StringBuilder(prefix).append(first).append(second).append(value).append(suffix).toString()

    fun concatFour(first: String, second: String, third: String, fourth: String): String =
        StringBuilder(first).append(second).append(third).append(fourth).toString()

    @JvmStatic
    fun concatWithInt(value: Int, prefix: String, suffix: String): String =
        prefix + suffix + value

    fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
        return builder.toString()
    }

    fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    // Consumes the next element (failing on null) and hands back an exception for the caller to throw
    fun castFailure(iterator: Iterator<*>): ClassCastException {
        iterator.next()!!
        return ClassCastException()
    }

    fun throwIfNotNull(value: Any?) {
        // Only null passes; any non-null value throws.
        if (value != null) {
            throw ClassCastException()
        }
    }

    fun formatChecked(count: Int, format: String, expression: String, args: Array<Any?>): String =
        String.format(format, *args.copyOf(count))

    fun logJoined(prefix: String, suffix: String, tag: String) {
        // Logs prefix plus suffix as one warning under the given tag.
        Log2.w(tag, StringBuilder(prefix).append(suffix).toString())
    }

    fun concatIntAfterFirst(value: Int, first: String, second: String, third: String): String =
        StringBuilder(first).append(value).append(second).append(third).toString()

    fun concatObject(value: Any?, prefix: String): String =
        StringBuilder(prefix).append(value).toString()

    fun randomUuid(expression: String): String =
        UUID.randomUUID().toString()

    @JvmStatic
    fun appendThree(builder: StringBuilder, first: String, second: String?, third: String): String {
        builder.append(first)
        // A null second part is appended as the text "null".
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    fun builderOfThree(first: String, second: String, third: String): StringBuilder =
        StringBuilder(first).append(second).append(third)

    fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> =
        Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

    fun appendLabeledPair(first: Int, second: Int, firstLabel: String, secondLabel: String, builder: StringBuilder) {
        // Each label precedes its number: (1, 2, "w=", ",h=") adds "w=1,h=2" to the builder.
        builder.append(firstLabel)
        builder.append(first)
        builder.append(secondLabel)
        builder.append(second)
    }

    fun putTwo(value: Int, otherValue: Int, key: String, otherKey: String, map: HashMap<String, Any?>) {
        // When key and otherKey are equal, only otherValue remains.
        map[key] = value
        map[otherKey] = otherValue
    }

    /** A builder holding the three parts in order: ("a", "b", "c") gives "abc". */
    @JvmStatic
    fun newBuilderConcat(first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)

    /** The error for the next element of a collection that may hold none (see CastErrors). */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): ClassCastException =
        kotlinhelpers.CastErrors.fromIterator(iterator)
}
