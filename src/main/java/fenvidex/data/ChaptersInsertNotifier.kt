/*
 * When invoked, passes the single table name "chapters" to the emit callback.
 */
package fenvidex.data

object ChaptersInsertNotifier : Function1<Function1<String, Unit>, Unit> {
  override fun invoke(emit: Function1<String, Unit>) {
    emit("chapters")
  }
}
