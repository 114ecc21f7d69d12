/*
 * Stand-in for the AppMetrica analytics SDK, which no registry reached here serves. It only lets
 * App.onCreate run: activation and activity tracking are accepted, and nothing is recorded or sent.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

/**
 * Both methods ignore their arguments, whereas the real SDK's activate starts the library with the
 * config's key and enableActivityAutoTracking registers for the application's activity lifecycle.
 */
public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
