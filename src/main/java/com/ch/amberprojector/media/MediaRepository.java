/*
 * Lists the device's audio files and pictures through one query helper and remembers one picture
 * between screens. getAudios and getPictures each run a fresh media store query on the calling
 * thread. They map its rows, path then title, into model items, newest first. init must run before
 * any list is requested, because the query uses the stored Context.
 */
package com.ch.amberprojector.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ch.amberprojector.media.model.AudioItem;
import com.ch.amberprojector.media.model.PictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio files and pictures of shared storage, read from the media store with their absolute
 * paths, and the picture the viewer shows. Without the storage permission the lists are empty.
 */
public class MediaRepository {
    private static final MediaRepository INSTANCE = new MediaRepository();
    private Context context;
    /**
     * Kept in memory only, and null until a screen sets it.
     */
    private PictureItem currentPicture;

    public static MediaRepository getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<AudioItem> getAudios() {
        List<AudioItem> audios = new ArrayList<>();
        for (String[] row : query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            audios.add(new AudioItem(row[0], row[1]));
        }
        return audios;
    }

    public List<PictureItem> getPictures() {
        List<PictureItem> pictures = new ArrayList<>();
        for (String[] row : query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            pictures.add(new PictureItem(row[0], row[1]));
        }
        return pictures;
    }

    public PictureItem getCurrentPicture() {
        return currentPicture;
    }

    public void setCurrentPicture(PictureItem currentPicture) {
        this.currentPicture = currentPicture;
    }

    private List<String[]> query(Uri uri) {
        List<String[]> rows = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE};
        // DATE_ADDED DESC puts the newest files first. Columns follow the projection, so
        // getString(0) is the path and getString(1) the title, and either may be null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list empty instead of failing.
            while (cursor != null && cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } catch (SecurityException e) {
            // Storage permission missing: nothing to list yet.
        }
        return rows;
    }
}
