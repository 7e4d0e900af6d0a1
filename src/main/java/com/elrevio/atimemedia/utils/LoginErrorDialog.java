/*
 * Shows a login error message in a full-width dialog fragment with two buttons. The message text
 * comes from the ERROR_MESSAGE argument. OK only closes the dialog. Forget-password closes the
 * dialog and then notifies the callback set through setCallback. Views are looked up through a
 * per-view-lifetime cache that onDestroyView clears.
 */
package com.elrevio.atimemedia.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;

import java.util.HashMap;

/**
 * The fragment is itself the click listener for both buttons, and onClick tells them apart by view
 * id.
 */
public final class LoginErrorDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    private DialogCallback callback;
    /**
     * Maps view ids to the views found in the current root view. The map is created lazily and
     * cleared when the view is destroyed.
     */
    private HashMap _$_findViewCache;

    static {
        new Companion();
    }

    public interface DialogCallback {
        void onForgetPassword();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private final void bindButtons(View view) {
        ((Button) view.findViewById(ViewIds.btnOk)).setOnClickListener(this);
        ((Button) view.findViewById(ViewIds.btnForgetPassword)).setOnClickListener(this);
    }

    /**
     * Returns the cached view if one exists, otherwise searches the root view and caches the
     * result. Returns null when the fragment has no view yet. A lookup that finds nothing stores
     * null, so the next call searches again.
     */
    public View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    /**
     * The callback is not cleared when the dialog closes, so the caller owns its lifetime. Without
     * a callback, forget-password only closes the dialog.
     */
    public final void setCallback(DialogCallback dialogCallback) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dialogCallback, "dialogCallbackListener");
        this.callback = dialogCallback;
    }

    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onClick(View view) {
        boolean isForgetPassword;
        Integer clickedId;
        if (view != null) {
            clickedId = Integer.valueOf(view.getId());
        } else {
            clickedId = null;
        }
        // The not-null check throws if the fragment's view is gone. A click that arrives after
        // onDestroyView would fail here.
        Button button = (Button) findCachedViewById(ViewIds.btnOk);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(button, "btnOk");
        // A null view gives a null id, which matches neither button, so the click is ignored.
        if (clickedId != null && clickedId.intValue() == button.getId()) {
            dismiss();
            return;
        }
        Button forgetButton = (Button) findCachedViewById(ViewIds.btnForgetPassword);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(forgetButton, "btnForgetPassword");
        if (clickedId != null && clickedId.intValue() == forgetButton.getId()) {
            isForgetPassword = true;
        } else {
            isForgetPassword = false;
        }
        if (isForgetPassword) {
            // The dialog is dismissed before the callback runs, so a screen the callback opens is
            // not covered by this dialog.
            dismiss();
            DialogCallback currentCallback = this.callback;
            if (currentCallback != null) {
                currentCallback.onForgetPassword();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.login_error_message_dialog, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache makes sure views from a destroyed layout are never returned after the
        // view is recreated.
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to full width and wraps its height to the content.
                // This runs in onStart because the window is available by then.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        bindButtons(view);
        TextView textView = (TextView) view.findViewById(ViewIds.tvErrorMessage);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "view.tvErrorMessage");
        Bundle arguments = getArguments();
        String errorMessage = null;
        if (arguments != null) {
            // Missing arguments or a missing key leave the message null, which shows as empty
            // text.
            errorMessage = arguments.getString("ERROR_MESSAGE");
        }
        textView.setText(errorMessage);
    }
}
