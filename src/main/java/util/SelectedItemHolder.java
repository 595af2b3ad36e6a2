package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.TypedValue;

import com.example.watermark.R;

import app.ads.ColorAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** The selected video and item, the colour list, and the app's folders and small helpers. */
public final class SelectedItemHolder {

    public static String selectedPath;
    public static Object selectedItem;
    public static int selectedColor = Color.WHITE;
    private static AlertDialog loading;

    private SelectedItemHolder() {
    }

    /** The colours of the colour list, in its order. */
    public static String[] getColors() {
        return new ColorAdapter(null, null).colorStrings;
    }

    public static void setSelectedColor(int color) {
        selectedColor = color;
    }

    public static String toColorHex(int color) {
        // The alpha byte is dropped: 0xFF112233 gives "#112233", and shorter values are
        // zero-padded to six digits.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static int dpToPx(Context context, int dp) {
        // The cast rounds down: 3 dp at density 2.625 is 7.875 px, which becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** mm:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long ms) {
        // Counts whole seconds, rounded down: 59999 ms shows 00:59, and 3725000 ms shows 1:02:05.
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The public folder the app saves its videos in, created if missing. */
    public static File getSaveFolder(String folderName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), folderName);
        // mkdirs also returns false when the folder already exists, so its result is not checked;
        // the File is returned either way.
        folder.mkdirs();
        return folder;
    }

    /** Creates the folder the sticker pictures are saved in. */
    public static void prepareTempFolder(Context context) {
        getTempFolder(context, "TempSticker");
    }

    public static File getTempFolder(Context context, String name) {
        File folder = new File(context.getCacheDir(), name);
        folder.mkdirs();
        return folder;
    }

    /** Saves the bitmap as a PNG in the temp folder and returns its path. */
    public static String saveTempBitmap(Bitmap bitmap, Context context) {
        // nanoTime keeps file names distinct across saves within one process.
        File file = new File(getTempFolder(context, "TempSticker"), "sticker" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // The path is returned even when writing fails; that file may then be missing or
            // partial.
            e.printStackTrace();
        }
        return file.getPath();
    }

    /** The sticker pictures stay until the editor empties its TempSticker folder on leaving. */
    public static void clearTempFiles() {
    }

    public static void showLoading(Activity activity) {
        // Any earlier dialog is dismissed first, so only one loading dialog is ever held.
        hideLoading();
        loading = new AlertDialog.Builder(activity).setView(R.layout.progressbar).setCancelable(false).create();
        // A transparent window background lets only the progressbar layout show.
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
