/*
 * Two function objects that forward a download's progress steps and its end to the presenter's
 * view.
 */
package addon

/** Shows each step of the simulated download. */
class ProgressCallback(private val presenter: AddonPresenter) : (Int) -> Unit {
    override fun invoke(progress: Int) = presenter.view.showDownloadProgress(progress)
}

/** Shows the open state once the simulated download is done. */
class FinishCallback(private val presenter: AddonPresenter) : () -> Unit {
    override fun invoke() = presenter.view.showOpenState()
}
