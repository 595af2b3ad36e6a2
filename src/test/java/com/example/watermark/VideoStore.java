/*
 * Replaces the media provider in tests with an in-memory SQLite table: install registers it under
 * MediaStore's authority so the app's ContentResolver reaches it, and addVideo creates a real file
 * and inserts its row. insert fills in the folder's bucket id, query passes the app's projection,
 * selection and sort straight to SQLite, and delete and update change nothing.
 */
package com.example.watermark;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The device's MediaStore video table for tests: rows with real file paths, queried as the app does. */
public class VideoStore extends ContentProvider {
    private SQLiteDatabase db;

    public static void install() {
        Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a small file under external storage and adds its MediaStore row; returns its path. */
    public static String addVideo(String relativePath) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file holds 64 zero bytes, so its SIZE column is 64.
            out.write(new byte[64]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        // File times are in milliseconds and the column holds seconds, hence the division by 1000.
        values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
        Context context = RuntimeEnvironment.getApplication();
        context.getContentResolver().insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so every provider instance starts empty.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, _size INTEGER,"
                + " date_added INTEGER, datetaken INTEGER, date_modified INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.Video.Media.DATA);
        // Files in the same folder share one bucket_id, the hash of the lowercased parent path, so
        // folders that differ only in letter case get the same id.
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(new File(path).getParent().toLowerCase().hashCode()));
        // The table is chosen regardless of the Uri; the new row id, or -1 if SQLite rejects the
        // row, is appended to the given Uri.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("video", null, values)));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("video", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
