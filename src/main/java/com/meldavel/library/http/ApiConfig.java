package com.meldavel.library.http;

/**
 * Addresses and keys from the app's settings (see {@link com.meldavel.library.http.ApiKeyProvider}).
 */
public class ApiConfig {

    private static String get(String name) {
        // The full name picks the enum, because the nested class below has the same simple name.
        // Lookups go through it, so "cms." system properties override these too.
        return com.meldavel.library.http.ApiKeyProvider.INSTANCE.get(name);
    }

    /** Base of the files (head portraits) the app downloads. */
    public static String getFileBaseUrl() {
        return get("fileBaseUrl");
    }

    public static class ApiKeyProvider {

        /** Base of the web pages, without a trailing "/". */
        public static String getBaseUrl() {
            return get("baseUrl");
        }

        public static String getImageBaseUrl() {
            return get("imageBaseUrl");
        }

        public static String getServerUrl() {
            return get("serverUrl");
        }

        public static String getMessageServerHost() {
            return get("messageServerHost");
        }

        public static int getMessageServerPort() {
            // Integer.parseInt throws NumberFormatException when the port is missing or not a
            // number.
            return Integer.parseInt(get("messageServerPort"));
        }

        /** AES key and IV for what is kept on the device. */
        public static String getPrimaryKey() {
            return get("primaryKey");
        }

        public static String getPrimarySecret() {
            return get("primarySecret");
        }

        /** AES key and IV for the IM token. */
        public static String getSecondaryKey() {
            return get("secondaryKey");
        }

        public static String getSecondarySecret() {
            return get("secondarySecret");
        }
    }
}
