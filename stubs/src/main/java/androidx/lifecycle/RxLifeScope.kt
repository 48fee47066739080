// Stand-in for RxLife-Coroutine (not served by the registry): a coroutine scope that ends with its ViewModel or owner.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RxLifeScope(private val scope: CoroutineScope) {
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, null)

    /** Runs [block] on the main thread; [onStart] first, [onError] on failure, [onFinally] at the end. */
    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinally: (() -> Unit)? = null,
    ): Job = scope.launch {
        try {
            onStart?.invoke()
            block()
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            onError?.invoke(e)
        } finally {
            onFinally?.invoke()
        }
    }
}

val ViewModel.rxLifeScope: RxLifeScope get() = RxLifeScope(viewModelScope)

val LifecycleOwner.rxLifeScope: RxLifeScope get() = RxLifeScope(lifecycleScope)
