/*
 * Holds a shared no-op function for callers that must pass a completion callback.
 */
package app.utils

object ThreadPools {
    /**
     * The onFinish of background work whose result nothing shows.
     */
    @JvmField
    val BACKGROUND: () -> Unit = {}
}
