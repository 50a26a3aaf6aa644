/*
 * Prepares photos for upload and storage. getSmallBitmap decodes a file at a power-of-two
 * subsample so that the result stays near 480×800. saveBitmapToSdCard writes a bitmap as a JPEG
 * into IMAGE_ROOT. getImagePathFromUri resolves a picked image's Uri to a file path: directly for
 * file: Uris, and otherwise through the media store's DATA column.
 */
package com.dalrenix.community.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrenix.community.config.AppSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales photos down for upload and stores them in the image folder.
 */
public class PictureUtil {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills options with the image's dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still leave the width at 480 or
        // more, or the height at 800 or more. For example, a 2000×1500 image gives 1000 ≥ 480 → 2,
        // then 500 ≥ 480 → 4, then 250 and 187 stop the loop, so it decodes to 500×375.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Writes the bitmap as a JPEG named fileName into IMAGE_ROOT and returns that file.
     */
    public static File saveBitmapToSdCard(String fileName, Bitmap bitmap) {
        File file = new File(AppSetting.IMAGE_ROOT, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 80. An IO failure is only logged, and the file is returned anyway, so it
            // may be missing or partly written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            AppLog.e(e, "can't save " + file);
        }
        return file;
    }

    public static String getImagePathFromUri(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
    }
}
