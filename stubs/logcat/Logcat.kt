// Stand-in for square's logcat (not served on Maven Central): logcat { } and Throwable.asLog(),
// written over android.util.Log.
package logcat

import android.util.Log

enum class LogPriority(val priorityInt: Int) {
    ERROR(Log.ERROR),
}

/**
 * Logs the message at the priority, tagged with the simple name of the receiver's outermost
 * class.
 */
fun Any.logcat(priority: LogPriority, message: () -> String) {
    val tag = javaClass.name.substringAfterLast('.').substringBefore('$')
    Log.println(priority.priorityInt, tag, message())
}

/**
 * The throwable's stack trace, causes included, as text.
 */
fun Throwable.asLog(): String = stackTraceToString()
