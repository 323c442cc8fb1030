package com.meldavel.library.http;

import com.meldavel.framework.FragmentRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's servers and keys, read from the asset api.properties. The Java system property
 * "cms.&lt;name&gt;" replaces a value of the file, so that a run or a test can point the app at other
 * servers without a rebuild.
 */
public enum ApiKeyProvider {
    INSTANCE;

    /**
     * Null until the first init; get loads it on demand.
     */
    private Properties settings;

    /** Loads the settings from the application's assets (FragmentRegistry.init must have run). */
    public synchronized void init() {
        Properties loaded = new Properties();
        // try-with-resources closes the asset stream even when loading fails.
        try (InputStream in = FragmentRegistry.getApplication().getAssets().open("api.properties")) {
            loaded.load(in);
        } catch (IOException e) {
            // A missing asset fails at once, unchecked, rather than returning null settings.
            throw new IllegalStateException("api.properties is missing from the assets", e);
        }
        // Assigned only after a full load, so a failed load leaves settings null and the next get
        // tries again.
        settings = loaded;
    }

    String get(String name) {
        if (settings == null) {
            init();
        }
        // The system property wins; when neither has the name, null is returned.
        return System.getProperty("cms." + name, settings.getProperty(name));
    }

    public String getPrimaryBaseUrl() {
        return get("primaryBaseUrl");
    }

    public String getSecondaryBaseUrl() {
        return get("secondaryBaseUrl");
    }

    /** WeChat's open API (sns/oauth2/...), which the server stand-in answers here. */
    public String getWeChatApiUrl() {
        return get("weChatApiUrl");
    }

    /** Weibo's open API (oauth2/..., 2/...), which the server stand-in answers here. */
    public String getWeiboApiUrl() {
        return get("weiboApiUrl");
    }

    public String getSignKey() {
        return get("signKey");
    }

    public String getBuglyAppId() {
        return get("buglyAppId");
    }

    public String getGravidaAppKey() {
        return get("gravidaAppKey");
    }

    public String getHospitalAppKey() {
        return get("hospitalAppKey");
    }

    public String getUserAppKey() {
        return get("userAppKey");
    }
}
