package app.helpers

import android.content.Context
import android.os.Parcel
import androidx.fragment.app.Fragment
import app.util.Logger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.measurement.internal.zzfy
import java.util.Arrays

/**
 * Returns total minus the product of the other three, e.g. start 2, rate 3, factor 0.5, total 10
 * gives 10 - 3 = 7.
 */
fun subtractProduct(start: Float, rate: Float, factor: Float, total: Float): Float {
    return total - start * rate * factor
}

fun getContext(service: JobInfoSchedulerService): Context {
    return service.applicationContext
}

fun readWrapper(parcel: Parcel): IObjectWrapper {
    val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    // The parcel is recycled once the binder is read, so the caller must not use it after this
    // returns.
    parcel.recycle()
    return wrapper
}

/**
 * Capacity only presizes the builder; the result still holds all three strings if they are longer.
 */
fun concatThree(capacity: Int, first: String, second: String, third: String): String {
    return StringBuilder(capacity).append(first).append(second).append(third).toString()
}

fun concatWithInt(prefix: String, value: Int, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concatWithFragment(prefix: String, fragment: Fragment, suffix: String): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun concatTwo(first: String, second: String): String {
    return first + second
}

fun formatAndLog(args: Array<Any?>, count: Int, format: String, tag: String): String {
    // Only the first count args reach the format; a count above args.size pads with nulls, and a
    // negative count throws.
    val formatted = String.format(format, *Arrays.copyOf(args, count))
    return formatted
}

fun buildString(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

fun throwNull(first: Int, second: Int, type: Class<*>) {
    throw NullPointerException()
}

fun logMessage(measurement: zzfy, message: String) {
    measurement.zzay().zzd().zza(message)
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

/**
 * For example 2 * 3 * 0.5 + 1 gives 4.
 */
fun multiplyAdd(scale: Float, rate: Float, factor: Float, offset: Float): Float {
    return scale * rate * factor + offset
}

fun stateName(state: Int): String {
    return when (state) {
        1 -> "NONE"
        2 -> "ADDING"
        3 -> "REMOVING"
        else -> "null"
    }
}
