/*
 * Serves fixed media rows to code that queries the media store under Robolectric. Tests call
 * install, which empties both lists, then add rows; from then on every query returns those rows.
 */
package com.ch.amberprojector.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: Robolectric has no media store, so this one lists the rows (path, title) a test adds.
 */
public class MediaStoreRows extends ContentProvider {
    /**
     * Shared by every test in the process. Each array becomes one cursor row in the projection's
     * column order, so its length must match the projection the caller asks for.
     */
    public static final List<String[]> AUDIOS = new ArrayList<>();
    public static final List<String[]> PICTURES = new ArrayList<>();

    /** Clears the rows and serves them under the media store's authority. */
    public static void install() {
        AUDIOS.clear();
        PICTURES.clear();
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any URI whose path contains "audio" reads the audio rows, and every other URI reads the
        // pictures. Selection, arguments and sort order are ignored, so rows come back in the
        // order they were added.
        for (String[] row : uri.getPath().contains("audio") ? AUDIOS : PICTURES) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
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
