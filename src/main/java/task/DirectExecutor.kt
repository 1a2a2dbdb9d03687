package task

import java.util.concurrent.Executor

/**
 * [Executor] which directly runs on current thread. This can be used as [OnCompleteListener] callback
 * thread to run callback on current thread directly.
 */
internal object DirectExecutor : Executor {
    /**
     * Runs inline, so the callback completes on whichever thread finished the task.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
