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
         * Each call keys the cache by the string form of the URI, so a null URI gives the key
         * "null" and shares one cache entry with every other null load. The gray avatar is the
         * placeholder and the error image, and the request gives up after 30000 ms.
         */
        public final void loadImage(Context context, Uri imageUri, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            d.a.a.j_2<Drawable> request = d.a.a.c_2.e(context).a(imageUri);
            request.a(new d.a.a.s.g_2().a(new d.a.a.t.c_2(String.valueOf(imageUri))).c().b(R.drawable.ic_avatar_gray).a(R.drawable.ic_avatar_gray).d().b(true).c(30000));
            request.a(view);
        }

        /**
         * This does the same as the Uri overload, but the cache key is the path string.
         */
        public final void loadImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            d.a.a.j_2<Drawable> request = d.a.a.c_2.e(context).a(imagePath);
            request.a(new d.a.a.s.g_2().a(new d.a.a.t.c_2(String.valueOf(imagePath))).c().b(R.drawable.ic_avatar_gray).a(R.drawable.ic_avatar_gray).d().b(true).c(30000));
            request.a(view);
        }

        /**
         * Search thumbnails have no error image, only the search item background as the
         * placeholder, and they use the same 30000 ms timeout.
         */
        public final void loadSearchThumbnail(Context context, Uri imageUri, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            d.a.a.j_2<Drawable> request = d.a.a.c_2.e(context).a(imageUri);
            request.a(new d.a.a.s.g_2().a(new d.a.a.t.c_2(String.valueOf(imageUri))).d().b(true).b(R.drawable.bg_item_search).c(30000));
            request.a(view);
        }

        /**
         * A cross-fade is added to the request before it is loaded into the view.
         */
        public final void loadRoundedImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            d.a.a.j_2<Drawable> request = d.a.a.c_2.e(context).a(imagePath);
            request.a(new d.a.a.s.g_2().b().a(new d.a.a.t.c_2(String.valueOf(imagePath))).b(true).b(R.drawable.bg_width_conner).c(30000));
            request.a(d.a.a.o.r.e.c_2.c());
            request.a(view);
        }

        /**
         * This works like loadRoundedImage but uses the channel background as the placeholder.
         */
        public final void loadChannelImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            d.a.a.j_2<Drawable> request = d.a.a.c_2.e(context).a(imagePath);
            request.a(new d.a.a.s.g_2().b().a(new d.a.a.t.c_2(String.valueOf(imagePath))).b(true).b(com.elrevio.atimemedia.R.drawable.bg_channel).c(30000));
            request.a(d.a.a.o.r.e.c_2.c());
            request.a(view);
        }

        public final void loadCenterCropImage(Context context, String imagePath, ImageView view) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
            // Two transforms are chained in array order, and the second is built with the value
            // 22.
            d.a.a.s.g_2 options = new d.a.a.s.g_2().e().a(new d.a.a.o.n[]{new d.a.a.o.r.c.g_2(), new d.a.a.o.r.c.u(22)}).a(new d.a.a.t.c_2(String.valueOf(imagePath))).b(true).c(30000);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions().fitCent\u2026ache(true).timeout(30000)");
            d.a.a.j_2<Drawable> request = d.a.a.c_2.e(context).a(imagePath);
            // If the main path fails, a second request for a local drawable is loaded with the
            // same options.
            d.a.a.j_2<Drawable> fallbackRequest = d.a.a.c_2.e(context).a(Integer.valueOf(R.drawable.bg_width_conner));
            fallbackRequest.a(options);
            request.a(fallbackRequest);
            // Options are applied after the fallback is attached, so the order only matters if a
            // later call overrides an earlier one.
            request.a(options);
            request.a(d.a.a.o.r.e.c_2.c());
            request.a(view);
        }
    }
}
