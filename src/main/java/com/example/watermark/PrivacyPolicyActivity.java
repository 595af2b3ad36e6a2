package com.example.watermark;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Shown on the first run: accepting the policy is stored, so the next runs go straight home. */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.mBtnAccept).setOnClickListener(v -> {
            // Writing false under "isInstall_First" records the acceptance; the file name and key
            // must match the ones the first-run check reads.
            getSharedPreferences("ToonAppPrefrence", MODE_PRIVATE).edit().putBoolean("isInstall_First", false).apply();
            startActivity(new Intent(this, IntroduceActivity.class));
            finish();
        });
    }
}
