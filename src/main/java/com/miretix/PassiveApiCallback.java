/*
 * Handles the reply to a passive ad request for one AdPayload: a failure hands the payload and its
 * fallback to AdMediation.onAdFailed, and a success records timing stats and passes parsed JSON to
 * AdMediation.parseAdResponse.
 */
package com.miretix;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import data.AdPayload;

public final class PassiveApiCallback extends AdHost.ResponseHandler {

    public final AdPayload adRecord;
    /**
     * Millisecond start time; elapsed values subtract it, e.g. start 1000 and now 1250 give 250.
     */
    public final long startTime;

    public PassiveApiCallback(AdPayload adInfo, long time) {
        adRecord = adInfo;
        startTime = time;
    }

    @Override
    public final void onFailure(int statusCode, String responseString, Throwable throwable) {
        super.onFailure(statusCode, responseString, throwable);
        AdMediation.onAdFailed(AdMediation.fallbackFor(adRecord), adRecord);
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        if (response != null) {
            try {
                // Only the first JSON value is read, to tell an object from an array; the full
                // response is parsed again below.
                Object json = new JSONTokener(response).nextValue();
                JSONObject statsEntry = new JSONObject();
                // A bid that is not a number throws here, so no stats entry is added and the
                // response is not parsed.
                statsEntry.put("b", Double.parseDouble(adRecord.bid));
                statsEntry.put("rb", Double.parseDouble(adRecord.realBid));
                statsEntry.put("a", adRecord.adId);
                statsEntry.put("t", System.currentTimeMillis() - startTime);
                // Added before the type check, so a reply that is neither object nor array is
                // still counted but never parsed.
                AdMediation.mediationStats.add(statsEntry);
                if (json instanceof JSONObject) {
                    JSONObject activeAds = new JSONObject(response);
                    adRecord.responseTime = System.currentTimeMillis() - startTime;
                    AdMediation.parseAdResponse(adRecord, activeAds);
                } else if (json instanceof JSONArray) {
                    // an array response is wrapped under an empty key
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("", jsonArray);
                    adRecord.responseTime = System.currentTimeMillis() - startTime;
                    AdMediation.parseAdResponse(adRecord, jsonObject);
                }
            } catch (Exception e) {
                ErrorReporter.report(PushCore.appContext, e.toString(), "AdMediation", "fetchPassiveAPI");
            }

        }
    }
}
