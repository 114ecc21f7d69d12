package app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LoadingImitator {
    /**
     * Never reset here, so a later call starting at 100 or more skips straight to onFinish.
     */
    var progress = 0

    // Raises progress by step after every delay until it reaches 100, reporting each step on the main thread.
    // Runs under BackgroundTaskExecutor.scope, so a screen's teardown that cancels it stops the imitation.
    fun startLoadingImitation(delayMillis: Long,
                              step: Int,
                              onProgress: (Int) -> Unit,
                              onFinish: () -> Unit) {
        CoroutineScope(Dispatchers.IO + BackgroundTaskExecutor.scope).launch {
            if(progress < 100) {
                delay(delayMillis)
                while (true) {
                    // Can overshoot 100: with step 30 the reported values are 30, 60, 90, 120.
                    progress += step
                    withContext(Dispatchers.Main) {
                        onProgress(progress)
                    }
                    if (progress >= 100) {
                        break
                    }
                    delay(delayMillis)
                }
            }
            withContext(Dispatchers.Main) {
                onFinish()
            }
        }
    }
}
