package com.tallanix.bhc.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loads into ImageViews: resources, local files and box/cloud thumbnails (GlideUrl with
 * headers), the placeholder also shown on error.
 */
public class GlideManager {

    public static void loadLocalImg(int resId, ImageView iv) {
        Glide.with(iv).load(resId).into(iv);
    }

    public static void loadLocalImg(File file, ImageView iv, int placeholder) {
        load(Glide.with(iv).load(file), iv, placeholder);
    }

    public static void loadNetImg(GlideUrl url, ImageView iv, int placeholder) {
        load(Glide.with(iv).load(url), iv, placeholder);
    }

    /**
     * Shows a thumbnail of the given size multiplier first.
     */
    public static void loadNetImg(GlideUrl url, ImageView iv, int placeholder, float thumbnail) {
        load(Glide.with(iv).load(url).thumbnail(thumbnail), iv, placeholder);
    }

    private static void load(RequestBuilder<?> builder, ImageView iv, int placeholder) {
        builder.apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(iv);
    }
}
