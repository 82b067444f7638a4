/*
 * Passes "chapters" and then "history" to the emit callback, in that order.
 */
package fenvidex.data

object RemoveChaptersNotifier : Function1<Function1<String, Unit>, Unit> {
    override fun invoke(emit: Function1<String, Unit>) {
        emit("chapters")
        emit("history")
    }
}
