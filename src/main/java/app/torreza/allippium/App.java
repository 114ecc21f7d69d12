/*
 * Activates the Yandex Metrica analytics SDK when the process starts, with an API key read from
 * string resources, then turns on automatic activity tracking.
 */
package app.torreza.allippium;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import master.mods.rb.R;

public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getApplicationContext().getString(R.string.app_metrica_key)).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
