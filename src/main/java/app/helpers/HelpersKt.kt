/*
 * Small top-level helpers for float arithmetic, string assembly, logging through Logger and naming
 * integer states. Each function works only on its arguments and keeps no state, and JvmName sets
 * the Java-visible class name to HelpersKt.
 */
@file:JvmName("HelpersKt")

package app.helpers

import android.content.Context
import android.os.Parcel
import app.util.Logger
import java.util.Arrays

/**
 * Returns total minus the product of the other three; for example, total 10, start 2, rate 1.5 and
 * factor 2 give 10 - 6 = 4.
 */
fun subtractProduct(start: Float, rate: Float, factor: Float, total: Float): Float {
    return total - start * rate * factor
}

fun concatThree(capacity: Int, first: String, second: String, third: String): String {
    return StringBuilder(capacity).append(first).append(second).append(third).toString()
}

fun concatWithInt(prefix: String, value: Int, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concatTwo(first: String, second: String): String {
    return first + second
}

/**
 * Only the first count entries of args reach the format. If count exceeds args.size, Arrays.copyOf
 * pads the extra slots with null, which are formatted as "null".
 */
fun formatAndLog(args: Array<Any?>, count: Int, format: String, tag: String): String {
    val formatted = String.format(format, *Arrays.copyOf(args, count))
    return formatted
}

fun buildString(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun throwNull(first: Int, second: Int, type: Class<*>) {
    throw NullPointerException()
}

fun logInfo(prefix: String, value: Int) {
    Logger.log(StringBuilder(prefix).append(value).toString())
}

fun appendAll(builder: StringBuilder, s: String, s1: String, s2: String, s3: String) {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
}

fun multiplyAdd(scale: Float, rate: Float, factor: Float, offset: Float): Float {
    return scale * rate * factor + offset
}

/**
 * Maps 1 to 3 onto names; any other value, including 0, yields the text "null" rather than a null
 * reference.
 */
fun stateName(state: Int): String {
    return when (state) {
        1 -> "NONE"
        2 -> "ADDING"
        3 -> "REMOVING"
        else -> "null"
    }
}
