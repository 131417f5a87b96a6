/*
 * Loads album images into an ImageView through Glide; both overloads end in the path-based one.
 */
package com.evrotec.app.utils;

import android.widget.ImageView;

import com.aaej.common.R;
import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String uriPath) {
        // The same placeholder drawable shows while loading and on failure, and the image fades in
        // when ready.
        Glide.with(imageView.getContext()).load(uriPath).error(R.drawable.placeholder).placeholder(R.drawable.placeholder).crossFade().into(imageView);
    }

}
