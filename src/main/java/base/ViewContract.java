/*
 * A view that exposes the NavController it navigates with.
 */
package base;

import androidx.navigation.NavController;

public interface ViewContract {
    NavController getNavController();
}
