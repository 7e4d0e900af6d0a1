/*
 * Wraps Glide image requests in presets that share the same basics. Each preset keys the request's
 * signature on the source's string form, skips the memory cache and applies a 30000 ms timeout.
 * The presets differ in cropping, placeholders, error images and cross-fade. Each call starts its
 * own load into the given view, tied to the given context's lifecycle.
 */
package com.elrevio.atimemedia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.elrevio.atimemedia.R;

public final class ImageLoader {
    public static final ImageLoaderCompanion Companion = new ImageLoaderCompanion();

    public static final class ImageLoaderCompanion {
        private ImageLoaderCompanion() {
        }

        /**
         * Loads a circular avatar from a Uri. The gray avatar drawable shows while loading and
         * also replaces a failed load. Animation is turned off, so the image swaps in without a
         * transition.
         */
        public final void loadImage(Context context, Uri imageUri, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(imageUri);
            // The signature uses String.valueOf, so a null Uri becomes the text "null" rather than
            // throwing. Skipping the memory cache makes every call decode again from disk or the
            // network.
            request.apply(new com.bumptech.glide.request.RequestOptions().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(imageUri))).circleCrop().placeholder(R.drawable.ic_avatar_gray).error(R.drawable.ic_avatar_gray).dontAnimate().skipMemoryCache(true).timeout(30000));
            request.into(view);
        }

        /**
         * This overload does the same work as the Uri version but takes a path or URL string.
         */
        public final void loadImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(imagePath);
            request.apply(new com.bumptech.glide.request.RequestOptions().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(imagePath))).circleCrop().placeholder(R.drawable.ic_avatar_gray).error(R.drawable.ic_avatar_gray).dontAnimate().skipMemoryCache(true).timeout(30000));
            request.into(view);
        }

        /**
         * Loads a search thumbnail without cropping. The search background drawable is shown only
         * while loading, and no error image is set.
         */
        public final void loadSearchThumbnail(Context context, Uri imageUri, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(imageUri);
            request.apply(new com.bumptech.glide.request.RequestOptions().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(imageUri))).dontAnimate().skipMemoryCache(true).placeholder(R.drawable.bg_item_search).timeout(30000));
            request.into(view);
        }

        /**
         * Loads a center-cropped image with a cross-fade. The bg_width_conner drawable is the
         * placeholder, and no error image is set.
         */
        public final void loadRoundedImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(imagePath);
            request.apply(new com.bumptech.glide.request.RequestOptions().centerCrop().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(imagePath))).skipMemoryCache(true).placeholder(R.drawable.bg_width_conner).timeout(30000));
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            request.into(view);
        }

        /**
         * Works like loadRoundedImage, but uses the channel background drawable as the
         * placeholder.
         */
        public final void loadChannelImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(imagePath);
            request.apply(new com.bumptech.glide.request.RequestOptions().centerCrop().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(imagePath))).skipMemoryCache(true).placeholder(com.elrevio.atimemedia.R.drawable.bg_channel).timeout(30000));
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            request.into(view);
        }

        public final void loadCenterCropImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            // The transform chain applies CenterCrop and then RoundedCorners with a 22-pixel
            // radius.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().fitCenter().transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(22)}).signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(imagePath))).skipMemoryCache(true).timeout(30000);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions().fitCent\u2026ache(true).timeout(30000)");
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(imagePath);
            // The fallback request loads the bundled drawable with the same options, so a failed
            // load is cropped and rounded like a successful one.
            com.bumptech.glide.RequestBuilder<Drawable> fallbackRequest = com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.bg_width_conner));
            fallbackRequest.apply(options);
            // The error request is attached before the main options are applied. No placeholder is
            // set, so this preset shows nothing until a load or the fallback finishes.
            request.error(fallbackRequest);
            request.apply(options);
            request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            request.into(view);
        }
    }
}
