package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's fetch settings (see FirebaseRemoteConfig). */
public class FirebaseRemoteConfigSettings {
    public final long minimumFetchInterval;
    public final long fetchTimeout;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchInterval = builder.minimumFetchInterval;
        fetchTimeout = builder.fetchTimeout;
    }

    public static class Builder {
        /**
         * Unset, these stay 0 here, unlike Firebase's defaults of 43200 and 60 seconds.
         */
        private long minimumFetchInterval;
        private long fetchTimeout;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
