package app.utils

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Executes a task in the background and runs onFinish upon completion.
object BackgroundTaskExecutor {
    var scope: CompletableJob = SupervisorJob()

    fun executeBackgroundTask(task: suspend () -> Unit, onFinish: () -> Unit) {
        // Started once the main thread is free, so after a screen change has torn down the old
        // screen, whose teardown cancels scope; a cancelled scope gives way to a new one.
        CoroutineScope(Dispatchers.Main).launch {
            if (scope.isCancelled) scope = SupervisorJob()
            // IO replaces Main for the task; the shared supervisor parent stops one failing task
            // cancelling the rest.
            CoroutineScope(Dispatchers.Main + scope).launch(Dispatchers.IO) {
                task() // Execute the task
                withContext(Dispatchers.Main) {
                    onFinish() // Notify completion on the main thread
                }
            }
        }
    }
}
