/*
 * Loads two ad settings from Firebase Remote Config into static AdsID fields and reports the
 * result through configListner. loadConfig checks the network first, and offline it fails at once.
 * Online, it applies fetch settings and defaults, then fetches and activates. On success it copies
 * the show flag and the interstitial counter before calling onLoad.
 */
package com.android.adshelper.outbrain;

import android.content.Context;

import com.android.adshelper.AdsHelper;
import com.android.adshelper.AdsID;
import com.android.adshelper.SharedPreferencesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteHelper {


	private static SharedPreferencesUtil adsIDPrefManager;
	/**
	 * Set true by an offline call and never cleared in this class.
	 */
	public static boolean refreshAgain = false;

	// Remote config Conter
	public static String OB_ADS_SHOW = "ob_ads_show";
	public static String OB_AD_INTER_CONTER = "ob_ad_inter_conter";


	public static void loadConfig(Context context, final configListner configListner) {

		if (AdsHelper.isNetworkAvailable(context)) {

			adsIDPrefManager = new SharedPreferencesUtil(context);

			final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
			HashMap<String, Object> defaultValues = new HashMap<>();
			// Only the counter gets a default, the empty string, so a missing key skips the parse
			// below. OB_ADS_SHOW falls back to the library default of false.
			defaultValues.put(RemoteHelper.OB_AD_INTER_CONTER, "");

			FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();


				// With a 1-second minimum interval nearly every call fetches fresh values, and
				// each fetch gives up after 5 seconds.
				settingsBuilder.setMinimumFetchIntervalInSeconds(1L);
				settingsBuilder.setFetchTimeoutInSeconds(5L);

			remoteConfig.setConfigSettingsAsync(settingsBuilder.build());
			remoteConfig.setDefaultsAsync(defaultValues);
			remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {

				@Override
				public void onComplete(Task<Boolean> task) {

					if(task.isSuccessful())
					{

						boolean isOutbrainAdsShow = remoteConfig.getBoolean(OB_ADS_SHOW);
						String ob_ad_inter_conter = remoteConfig.getString(OB_AD_INTER_CONTER);

						AdsID.isOutbrain_AdsShow = isOutbrainAdsShow;
						// The value must be a decimal integer: "3" sets the counter to 3, while
						// non-numeric text makes parseInt throw here.
						if(!AdsHelper.isEmptyStr(ob_ad_inter_conter))
						AdsID.outBrain_interAdscounter = Integer.parseInt(ob_ad_inter_conter);

						// Unlike the failure paths, this call has no null check, so an online
						// caller must pass a listener.
						configListner.onLoad();

					}
					else
					{
						if (configListner != null) {
							configListner.onFail();
						}
					}
				}
			});
		} else {
			AdsHelper.printAdsLog("loadConfig onFail ", "No Internet!");
			if (configListner != null) {
				configListner.onFail();
			}

			if (!refreshAgain)
				refreshAgain = true;

		}

	}
	public interface configListner {
		public void onLoad();

		public void onFail();
	}

}
