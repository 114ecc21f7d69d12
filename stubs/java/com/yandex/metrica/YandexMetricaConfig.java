/*
 * Stand-in for the AppMetrica analytics SDK's configuration (see YandexMetrica): built from a key,
 * which nothing here uses.
 */
package com.yandex.metrica;

/**
 * newConfigBuilder ignores apiKey and build returns an empty config, whereas the real builder
 * keeps the key in the config it builds and offers further settings.
 */
public final class YandexMetricaConfig {
    private YandexMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
