/*
 * Runs Database queries either once, through the await functions, or as flows, through the
 * subscribe functions. Every one-shot call goes through dispatch, which switches to
 * queryDispatcher and, when asked, wraps the block in a transaction. The flows come from observe,
 * which runs the query again whenever its tables are notified.
 */
package fenvidex.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * [DatabaseHandler] over the app's [Database] and the [AndroidSqliteDriver] it was built with.
 * Every query runs on [queryDispatcher].
 */
class AndroidDatabaseHandler(
    val db: Database,
    private val driver: AndroidSqliteDriver,
    private val queryDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DatabaseHandler {

    /**
     * await hands the Database itself to block, so block may run several statements, and those
     * statements share one transaction when inTransaction is true.
     */
    override suspend fun <T> await(inTransaction: Boolean, block: suspend Database.() -> T): T =
        dispatch(inTransaction, block)

    /**
     * executeAsList returns an empty list when nothing matches.
     */
    override suspend fun <T : Any> awaitList(
        inTransaction: Boolean,
        block: suspend Database.() -> Query<T>,
    ): List<T> = dispatch(inTransaction) { block(db).executeAsList() }

    /**
     * executeAsOne fails when the query returns no row, so use awaitOneOrNull for lookups that may
     * miss.
     */
    override suspend fun <T : Any> awaitOne(
        inTransaction: Boolean,
        block: suspend Database.() -> Query<T>,
    ): T = dispatch(inTransaction) { block(db).executeAsOne() }

    override suspend fun <T : Any> awaitOneOrNull(
        inTransaction: Boolean,
        block: suspend Database.() -> Query<T>,
    ): T? = dispatch(inTransaction) { block(db).executeAsOneOrNull() }

    override fun <T : Any> subscribeToList(block: Database.() -> Query<T>): Flow<List<T>> =
        block(db).observe { it.executeAsList() }

    /**
     * The same rule holds for each emission: the flow fails if a later write leaves the query with
     * no row.
     */
    override fun <T : Any> subscribeToOne(block: Database.() -> Query<T>): Flow<T> =
        block(db).observe { it.executeAsOne() }

    override fun <T : Any> subscribeToOneOrNull(block: Database.() -> Query<T>): Flow<T?> =
        block(db).observe { it.executeAsOneOrNull() }

    /**
     * Android ties a transaction to its thread, so the block runs to its end on the dispatcher
     * thread that opened the transaction.
     */
    private suspend fun <T> dispatch(inTransaction: Boolean, block: suspend Database.() -> T): T =
        withContext(queryDispatcher) {
            if (inTransaction) {
                db.transactionWithResult { runBlocking { block(db) } }
            } else {
                block(db)
            }
        }

    /**
     * Emits the query's result now and again whenever a write notifies one of its tables.
     */
    private fun <T : Any, R> Query<T>.observe(read: (Query<T>) -> R): Flow<R> = callbackFlow {
        // trySend never suspends the writer's thread. Together with the conflate below, a burst of
        // changes that arrives during one read collapses into a single re-read.
        val listener = object : Query.Listener {
            override fun queryResultsChanged() {
                trySend(Unit)
            }
        }
        addListener(listener)
        // This first send produces the initial emission before any write has happened.
        send(Unit)
        awaitClose { removeListener(listener) }
    }
        .conflate()
        .map { read(this) }
        .flowOn(queryDispatcher)
}
