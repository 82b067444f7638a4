package fenvidex.core.util.lang

import kotlinx.coroutines.suspendCancellableCoroutine
import rx.Observable
import rx.Subscriber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Subscribes and waits for the single value of this observable; its error is thrown here.
 */
suspend fun <T> Observable<T>.awaitSingle(): T = suspendCancellableCoroutine { cont ->
    val subscription = single().subscribe(
        object : Subscriber<T>() {
            override fun onNext(t: T) {
                cont.resume(t)
            }

            override fun onError(e: Throwable) {
                if (cont.isActive) cont.resumeWithException(e)
            }

            override fun onCompleted() = Unit
        },
    )
    cont.invokeOnCancellation { subscription.unsubscribe() }
}
