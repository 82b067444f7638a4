/*
 * Passes the table name "chapters" to the given emit callback, once on each call.
 */
package fenvidex.data

internal object ChaptersNotifier : Function1<Function1<String, Unit>, Unit> {
  override fun invoke(emit: Function1<String, Unit>) {
    emit("chapters")
  }
}
