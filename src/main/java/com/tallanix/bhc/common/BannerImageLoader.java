/*
 * Loads each banner image with Glide into a plain ImageView, which the banner library obtains from
 * createImageView.
 */
package com.tallanix.bhc.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallanix.bhc.MyApplication;
import com.tallanix.bhc.R;
import com.youth.banner.loader.ImageLoaderInterface;

public class BannerImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        // Applies GlideRoundTransform with argument 8 and no animation, and shows the same
        // color_eeeeee resource while loading and on error.
        options.transform(new GlideRoundTransform(context, 8)).dontAnimate()
                .placeholder(R.color.color_eeeeee)
                .error(R.color.color_eeeeee);
        Glide.with(MyApplication.getContext())
                .setDefaultRequestOptions(options)
                .load(path)
                .thumbnail(0.7f)
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
