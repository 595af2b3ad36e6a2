/*
 * Shows a list of language names and, on a tap, stores the matching code, applies it to the app's
 * resources, flags the caller for recreation and closes. CODES and NAMES are parallel arrays that
 * the tapped row's position indexes together, so they must keep the same length and order.
 */
package com.example.watermark;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import common.AppState;
import helpers.ProgressDialogHelper;
import util.SharedPrefs;

/** Lists the languages Settings names; a pick stores its code under "My_Lang", applies it and returns. */
public class LanguageActivity extends AppCompatActivity {

    /**
     * Index i here must name the same language as index i in NAMES; a tap on row 2 stores "hi" and
     * applies Hindi.
     */
    private static final String[] CODES = {"en", "ar", "hi", "pt", "es", "fr", "af"};
    private static final int[] NAMES = {R.string.English, R.string.Arabic, R.string.Hindi, R.string.Portuguese,
            R.string.Spanish, R.string.France, R.string.Afrikaans};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // The names are resolved at runtime, so the list shows each language through the current
        // locale's strings.
        String[] names = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            names[i] = getString(NAMES[i]);
        }
        ListView list = findViewById(R.id.mLvLanguage);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            SharedPrefs.set(this, "My_Lang", CODES[position]);
            ProgressDialogHelper.applyLanguage(this, CODES[position]);
            AppState.isRecreateNeeded = true;
            finish();
        });
    }
}
