/*
 * Handles the reply to a sign-in request: a failure is passed to SignInSupport with the stored
 * context, while a success resets the user's nlo property to "0" and blanks the saved email, fn
 * and ln preferences.
 */
package com.miretix;

import android.content.Context;

import java.util.HashMap;

import data.PreferenceStore;

public final class OneTapSignInCallback extends AdHost.ResponseHandler {

    public final Context context;

    public OneTapSignInCallback(Context mContext) {
        super();
        context = mContext;
    }

    @Override
    public final void onFailure(int statusCode, String response, Throwable throwable) {
        super.onFailure(statusCode, response, throwable);
        SignInSupport.onRequestFailed(context);
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        // reset the newsletter property to its default
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("nlo", new String[]{"0"});
            PushCore.addUserProperty(map);
        } catch (Exception e) {
            ErrorReporter.report(context, e.toString(), "OneTapSignInManager", "defaultNewsletterProperty");
        }
        // clear the stored sign-in details
        if (context != null) {
            // Each cleanup step has its own try, so a failing property update still lets the
            // stored details be cleared; a null context skips only this second step.
            try {
                PreferenceStore prefs = PreferenceStore.getInstance(context);
                prefs.setString("email", "");
                prefs.setString("fn", "");
                prefs.setString("ln", "");
            } catch (Exception e) {
                ErrorReporter.report(context, e.toString(), "OneTapSignInManager", "clearOfflineRecord");
            }
        }
    }

}
