/*
 * Parses the URL string into a Uri and gives it to a Fresco SimpleDraweeView, which loads the
 * image.
 */
package com.dalrenix.community.view;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleImageView {
    public static void load(String url, SimpleDraweeView imageView) {
        Uri uri = Uri.parse(url);
        imageView.setImageURI(uri);
    }
}
