package com.miretix;

import android.util.Log;

import logging.Logger;

/** The SDK's REST client side. */
public class AdHost {

    /** Receives the result of one request; subclasses override and call these through super. */
    public static class ResponseHandler {
        public void onSuccess(String response) {
        }

        /**
         * Only logs; a subclass that overrides this and calls super keeps the warning.
         */
        public void onFailure(int statusCode, String response, Throwable throwable) {
            Logger.log(Log.WARN, "mireTix", "request failed: " + statusCode + " " + response);
        }
    }
}
