/*
 * One repair photo, held as a file path plus an optional decoded bitmap.
 */
package com.dalrenix.community.entity;

import android.graphics.Bitmap;

/**
 * A photo of a repair order; an empty path marks the add-photo tile.
 */
public class RepairImage {
    /**
     * Empty by default, so an object built with the no-argument constructor is the add-photo tile.
     */
    private String imagePath = "";
    private Bitmap bitmap;

    public RepairImage() {
    }

    public RepairImage(String imagePath, Bitmap bitmap) {
        this.imagePath = imagePath;
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImageUri() {
        return "file://" + imagePath;
    }
}
