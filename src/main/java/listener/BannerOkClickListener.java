package listener;

import android.app.Activity;
import android.view.View;

import com.example.view.Banner;

import base.PrefManager;

/** OK on the hint banner: hides it and stores "IsShow", so it stays hidden on later opens. */
public class BannerOkClickListener implements View.OnClickListener {
    private final Banner banner;
    private final Activity activity;

    public BannerOkClickListener(Banner banner, Activity activity) {
        this.banner = banner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        banner.setVisibility(View.GONE);
        // The banner is hidden first. apply() then writes in the background, so the click never
        // waits on the disk.
        new PrefManager(activity).prefs.edit().putBoolean("IsShow", true).apply();
    }
}
