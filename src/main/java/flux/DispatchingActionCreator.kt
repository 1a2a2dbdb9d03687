package flux

import app.result.Action
import com.m3.app.android.domain.util.Dispatcher

/**
 * Base of the action creators that publish their results as actions of type [T]: [dispatch] hands
 * each action to the [Dispatcher], whose stores observe it.
 */
abstract class DispatchingActionCreator<T : Action>(
    protected val dispatcher: Dispatcher,
) {
    suspend fun dispatch(action: T) {
        dispatcher.dispatch(action)
    }
}
