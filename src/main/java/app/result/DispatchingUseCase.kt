/*
 * Base use case whose execute forwards an action of type T to the dispatcher.
 */
package app.result

import com.m3.app.android.domain.util.Dispatcher

abstract class DispatchingUseCase<T: Action>(
    protected val dispatcher: Dispatcher,
) {
    suspend fun execute(action: T) {
        dispatcher.dispatch(action)
    }
}
