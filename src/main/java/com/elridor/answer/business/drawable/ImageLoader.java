/*
 * Loads the image at a URL into an ImageView with Glide, with the request tied to the given
 * context.
 */
package com.elridor.answer.business.drawable;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
