/*
 * Shows an app-update prompt as a dialog fragment with an image, a button that opens a web page
 * and a button that closes the dialog. Callers build it through newInstance, which packs the
 * values into the argument bundle. Once the view exists, onViewCreated copies the URLs into
 * fields, wires both buttons to this fragment's onClick and loads the image. View lookups go
 * through a per-fragment cache that is cleared when the view is destroyed, and onStart stretches
 * the dialog window to full width with a transparent background.
 */
package com.elrevio.atimemedia.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateAppDialog extends DialogFragment implements View.OnClickListener {
    public static final UpdateAppDialogCompanion Companion = new UpdateAppDialogCompanion(null);
    private HashMap _$_findViewCache;
    private String imageUpdateUrl;
    private String pageUpdateUrl;

    public static final class UpdateAppDialogCompanion {
        private UpdateAppDialogCompanion() {
        }

        public UpdateAppDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Passing values through arguments rather than constructor parameters lets them survive
         * the system recreating the fragment.
         */
        public final UpdateAppDialog newInstance(String description, String imageUrl, String pageUrl) {
            Bundle bundle = new Bundle();
            bundle.putString("descriptionUpdate", description);
            bundle.putString("imageUpdateUrl", imageUrl);
            bundle.putString("pageUpdateUrl", pageUrl);
            UpdateAppDialog updateAppDialog = new UpdateAppDialog();
            updateAppDialog.setArguments(bundle);
            return updateAppDialog;
        }
    }

    /**
     * Skipped when no image URL was passed; the cached image view supplies both the context and
     * the target for the rounded-image loader.
     */
    private final void loadUpdateImage() {
        String imageUrl = this.imageUpdateUrl;
        if (imageUrl != null) {
            ImageLoader.ImageLoaderCompanion companion = ImageLoader.Companion;
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.imvUpdate);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "imvUpdate");
            Context context = imageView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "imvUpdate.context");
            ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.imvUpdate);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "imvUpdate");
            companion.loadRoundedImage(context, imageUrl, imageView2);
        }
    }

    /**
     * Without arguments both fields stay null, so the image load is skipped and the update button
     * does nothing.
     */
    private final void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.imageUpdateUrl = arguments.getString("imageUpdateUrl");
            this.pageUpdateUrl = arguments.getString("pageUpdateUrl");
        }
    }

    private final void setupButtons() {
        ((Button) _$_findCachedViewById(ViewIds.btnUpdateNow)).setOnClickListener(this);
        ((Button) _$_findCachedViewById(ViewIds.btnMaybe)).setOnClickListener(this);
    }

    /**
     * Creates the map on first use, then returns the cached view or looks it up in the fragment's
     * root view and stores it. Returns null before a view exists or after it is gone; an id not
     * found stores null, so it is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Runs from onDestroyView, so views from a destroyed layout are not returned once the view is
     * recreated.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; a null view matches neither branch and is ignored.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.btnUpdateNow) {
            String pageUrl = this.pageUpdateUrl;
            if (pageUrl != null) {
                // ACTION_VIEW with the parsed URL lets the system choose a handler, such as a
                // browser; the dialog itself stays open.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pageUrl));
                startActivity(intent);
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.btnMaybe) {
            dismiss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.alert_dialog_update_app, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment, androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog across the screen width while its height follows the
                // content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                // A transparent window background leaves only the inflated layout visible.
                window2.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Order matters: readArguments fills the URL fields that loadUpdateImage and onClick read.
        readArguments();
        setupButtons();
        loadUpdateImage();
    }
}
