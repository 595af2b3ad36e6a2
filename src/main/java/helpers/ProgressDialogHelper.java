package helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/** The shared progress dialog, the scoped-storage check and the UI language. */
public class ProgressDialogHelper {
    public static AlertDialog dialog;

    /** Android 10 and later: media lives in scoped storage. */
    public static boolean isNewApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static void dismiss() {
        // The field is cleared before dismissing, so a later call finds nothing to dismiss, even
        // when this dialog was never shown.
        AlertDialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
    }

    /** Applies a language code such as "hi" to the app's resources; an empty code keeps the default. */
    public static void applyLanguage(Context context, String code) {
        if (code == null || code.isEmpty()) {
            return;
        }
        // Locale.setDefault changes formatting for the whole process, not only for these
        // resources.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
