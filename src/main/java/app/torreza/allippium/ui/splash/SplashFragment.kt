package app.torreza.allippium.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.delay
import master.mods.rb.R
import master.mods.rb.databinding.FragmentSplashBinding
import app.utils.BackgroundTaskExecutor

/**
 * Shows the splash layout for a fixed time, then replaces itself with the main screen through the
 * navigation action.
 */
class SplashFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSplashBinding.inflate(inflater).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // wait in the background, then move on to the main screen
        BackgroundTaskExecutor.executeBackgroundTask(
            { delay(SPLASH_DELAY) },
            { NavHostFragment.findNavController(this).navigate(R.id.action_splashFragment_to_mainFragment) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // stop the wait, so a splash that is left or rebuilt never navigates
        BackgroundTaskExecutor.scope.cancel()
    }

    companion object {
        /**
         * Milliseconds, as taken by delay, so 3000 is three seconds.
         */
        private const val SPLASH_DELAY = 3000L
    }
}
