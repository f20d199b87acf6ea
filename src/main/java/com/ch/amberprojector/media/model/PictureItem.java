/*
 * Immutable picture entry built by MediaRepository.getPictures.
 */
package com.ch.amberprojector.media.model;

/**
 * A picture of shared storage. Two items are equal when they name the same file.
 */
public class PictureItem {
    private final String path;
    private final String title;

    public PictureItem(String path, String title) {
        this.path = path;
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        // The title is ignored, so items with the same path but different titles are equal. path
        // must be non-null, or equals and hashCode throw.
        return o instanceof PictureItem && path.equals(((PictureItem) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
