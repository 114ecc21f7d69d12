/*
 * A host that hands out an Android Context on request.
 */
package base;

import android.content.Context;

public interface HostContract {
    Context provideContext();
}
