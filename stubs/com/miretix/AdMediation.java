package com.miretix;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import data.AdPayload;

/**
 * Stand-in for the push SDK's ad mediation: there is no ad-mediation server here, so it keeps the
 * stats list and only logs the responses and failures it is handed.
 */
public class AdMediation {
    public static List<JSONObject> mediationStats = new ArrayList<>();

    public static String fallbackFor(AdPayload payload) {
        return "";
    }

    public static void onAdFailed(String fallbackUrl, AdPayload payload) {
        Log.i("AdMediation", "onAdFailed " + payload.adId + " " + fallbackUrl);
    }

    public static void parseAdResponse(AdPayload payload, JSONObject response) {
        Log.i("AdMediation", "parseAdResponse " + payload.adId + " " + response);
    }
}
