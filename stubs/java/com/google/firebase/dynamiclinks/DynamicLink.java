/*
 * Stand-in for Firebase's DynamicLink: the long link https://<domain>/?link=..&amv=..&afl=..&ibi=..&isi=..
 * &imv=..&ifl=.. built locally from the parameters given.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLink {

    private final Uri uri;

    private DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {

        private String domain = "";
        private Uri link;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;

        Builder() {
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            domain = domainUriPrefix.contains("://") ? domainUriPrefix : "https://" + domainUriPrefix;
            return this;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            androidParameters = parameters;
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            iosParameters = parameters;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            Uri.Builder uri = Uri.parse(domain + "/").buildUpon();
            if (link != null) {
                uri.appendQueryParameter("link", link.toString());
            }
            if (androidParameters != null) {
                uri.appendQueryParameter("amv", "" + androidParameters.minimumVersion);
                if (androidParameters.fallbackUrl != null) {
                    uri.appendQueryParameter("afl", androidParameters.fallbackUrl.toString());
                }
            }
            if (iosParameters != null) {
                uri.appendQueryParameter("ibi", iosParameters.bundleId);
                if (iosParameters.appStoreId != null) {
                    uri.appendQueryParameter("isi", iosParameters.appStoreId);
                }
                if (iosParameters.minimumVersion != null) {
                    uri.appendQueryParameter("imv", iosParameters.minimumVersion);
                }
                if (iosParameters.fallbackUrl != null) {
                    uri.appendQueryParameter("ifl", iosParameters.fallbackUrl.toString());
                }
            }
            return new DynamicLink(uri.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return new Task<>(new ShortDynamicLink(buildDynamicLink().getUri()), null);
        }
    }

    public static final class AndroidParameters {

        final int minimumVersion;
        final Uri fallbackUrl;

        private AndroidParameters(int minimumVersion, Uri fallbackUrl) {
            this.minimumVersion = minimumVersion;
            this.fallbackUrl = fallbackUrl;
        }

        public static final class Builder {

            private int minimumVersion;
            private Uri fallbackUrl;

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(minimumVersion, fallbackUrl);
            }
        }
    }

    public static final class IosParameters {

        final String bundleId;
        final String appStoreId;
        final String minimumVersion;
        final Uri fallbackUrl;

        private IosParameters(String bundleId, String appStoreId, String minimumVersion, Uri fallbackUrl) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
            this.minimumVersion = minimumVersion;
            this.fallbackUrl = fallbackUrl;
        }

        public static final class Builder {

            private final String bundleId;
            private String appStoreId;
            private String minimumVersion;
            private Uri fallbackUrl;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public Builder setMinimumVersion(String minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId, minimumVersion, fallbackUrl);
            }
        }
    }
}
