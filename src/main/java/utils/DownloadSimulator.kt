/*
 * Starts a simulated download by handing LoadingImitator a fixed delay and step, together with the
 * caller's progress and finish callbacks.
 */
package utils

import app.utils.LoadingImitator

object DownloadSimulator {
    // Each download starts from nothing and advances by STEP percent every DELAY_MILLIS.
    private const val DELAY_MILLIS = 100L
    private const val STEP = 10

    fun simulateDownload(onProgress: (Int) -> Unit, onFinish: () -> Unit) {
        // progress is a field of the shared LoadingImitator object, not of this call, so it is
        // zeroed before every run.
        LoadingImitator.progress = 0
        // With a step of 10 every 100 ms, progress reports 10 through 100 in about one second, and
        // then onFinish runs.
        LoadingImitator.startLoadingImitation(DELAY_MILLIS, STEP, onProgress, onFinish)
    }
}
