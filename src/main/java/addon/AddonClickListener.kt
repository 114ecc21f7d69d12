package addon

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import app.torreza.allippium.ui.addon.AddonFragment
import master.mods.rb.R
import app.utils.AddonCache
import app.utils.BackgroundTaskExecutor
import utils.DownloadSimulator

class AddonClickListener(private val fragment: AddonFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // kind selects the role: 0 is up, 1 is the action button, any other value loads favorites.
        when (kind) {
            // up navigation
            0 -> fragment.presenter.view.findNavController().navigateUp()
            // the action button either starts the download or opens the addon
            1 -> with(fragment.presenter) {
                // The choice depends on the button's localized label. A label matching neither
                // string does nothing.
                val text = (view as Button).text.toString()
                if (text == this.view.getHostContext()
                        .getString(R.string.download)
                ) DownloadSimulator.simulateDownload(
                    ProgressCallback(this),
                    FinishCallback(this)
                ) else if (text == this.view.getHostContext()
                        .getString(R.string.open)
                ) this.view.getHostContext().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AddonCache.getAddon().url)
                    )
                )
            }
            else -> with(fragment.presenter) {
                // loaded in the background, shown once loading is done
                var beldaTor: List<Any?>? = null
                // Both lambdas share beldaTor, so showing it relies on the load having
                // finished. It stays null if nothing was assigned.
                BackgroundTaskExecutor.executeBackgroundTask(
                    { beldaTor = loadBeldaTor() },
                    { showBeldaTor(beldaTor) }
                )
            }
        }
    }
}
