/*
 * Stand-in for Firebase Dynamic Links' DynamicLink (obfuscated r7.a_2) with its builder and the Android and iOS
 * parameters: the link is built on the device from its parameters, in the long-link form
 * https://<domain>/?link=...&amv=...&afl=...&ibi=...&isi=...&imv=...&ifl=...
 */
package r7;

import android.net.Uri;

import t5.h_2;

public class a_2 {

    private final Uri uri;

    a_2(Uri uri) {
        this.uri = uri;
    }

    /** getUri() */
    public Uri a() {
        return uri;
    }

    /** DynamicLink.Builder */
    public static class Builder {

        private String domain;
        private a_3 android;
        private c_2 ios;
        private Uri link;

        /** setDomainUriPrefix / setDynamicLinkDomain */
        public Builder d(String domain) {
            this.domain = domain.contains("://") ? domain : "https://" + domain;
            return this;
        }

        /** setAndroidParameters */
        public Builder c(a_3 android) {
            this.android = android;
            return this;
        }

        /** setIosParameters */
        public Builder e(c_2 ios) {
            this.ios = ios;
            return this;
        }

        /** setLink */
        public Builder f(Uri link) {
            this.link = link;
            return this;
        }

        /** buildDynamicLink() */
        public a_2 a() {
            Uri.Builder uri = Uri.parse(domain + "/").buildUpon().appendQueryParameter("link", String.valueOf(link));
            if (android != null) {
                // Only amv and afl are written for Android, whereas the library's long link also
                // carries the package name as apn.
                uri.appendQueryParameter("amv", String.valueOf(android.minimumVersion));
                uri.appendQueryParameter("afl", String.valueOf(android.fallbackUrl));
            }
            if (ios != null) {
                uri.appendQueryParameter("ibi", ios.bundleId);
                uri.appendQueryParameter("isi", ios.appStoreId);
                uri.appendQueryParameter("imv", ios.minimumVersion);
                uri.appendQueryParameter("ifl", String.valueOf(ios.fallbackUrl));
            }
            return new a_2(uri.build());
        }

        /** buildShortDynamicLink() */
        public h_2<d_2> b() {
            // Builds the long link here and wraps it without any network call, unlike the library,
            // whose buildShortDynamicLink asks the Dynamic Links service for a short link.
            return new h_2<>(new d_2(a().a()), null);
        }
    }

    /** DynamicLink.AndroidParameters */
    public static class a_3 {

        final int minimumVersion;
        final Uri fallbackUrl;

        a_3(int minimumVersion, Uri fallbackUrl) {
            this.minimumVersion = minimumVersion;
            this.fallbackUrl = fallbackUrl;
        }

        /** AndroidParameters.Builder */
        public static class a_4 {

            private int minimumVersion;
            private Uri fallbackUrl;

            /** setMinimumVersion */
            public a_4 c(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            /** setFallbackUrl */
            public a_4 b(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            /** build() */
            public a_3 a() {
                return new a_3(minimumVersion, fallbackUrl);
            }
        }
    }

    /** DynamicLink.IosParameters */
    public static class c_2 {

        final String bundleId;
        final String appStoreId;
        final String minimumVersion;
        final Uri fallbackUrl;

        c_2(String bundleId, String appStoreId, String minimumVersion, Uri fallbackUrl) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
            this.minimumVersion = minimumVersion;
            this.fallbackUrl = fallbackUrl;
        }

        /** IosParameters.Builder */
        public static class a_3 {

            private final String bundleId;
            private String appStoreId;
            private String minimumVersion;
            private Uri fallbackUrl;

            public a_3(String bundleId) {
                this.bundleId = bundleId;
            }

            /** setAppStoreId */
            public a_3 b(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            /** setMinimumVersion */
            public a_3 d(String minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            /** setFallbackUrl */
            public a_3 c(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            /** build() */
            public c_2 a() {
                return new c_2(bundleId, appStoreId, minimumVersion, fallbackUrl);
            }
        }
    }
}
