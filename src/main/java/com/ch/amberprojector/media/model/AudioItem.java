/*
 * Immutable pair of an absolute file path and a media store title. MediaRepository.getAudios
 * builds it and AudioListAdapter shows it.
 */
package com.ch.amberprojector.media.model;

/**
 * An audio file of shared storage.
 */
public class AudioItem {
    private final String path;
    private final String title;

    public AudioItem(String path, String title) {
        this.path = path;
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
