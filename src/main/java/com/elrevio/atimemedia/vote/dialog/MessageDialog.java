/*
 * Shows a message input with cancel and send buttons and hands the trimmed text to a registered
 * listener. onViewCreated attaches this fragment as the click listener of both buttons, and
 * onClick tells them apart by comparing the clicked view's id with each cached button's id. Cancel
 * only dismisses. Send dismisses and, when the trimmed text is not empty and a listener was set
 * through setListener, passes that text on.
 */
package com.elrevio.atimemedia.vote.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;

import java.util.HashMap;

import kotlin.text.StringsKt;

/*************************************************************************************************************
 [MESSAGE DIALOG]
 */

public final class MessageDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; with none set, send still dismisses the dialog but the text is dropped.
     */
    private MessageSendListener listener;
    /**
     * Maps view ids to views; emptied in onDestroyView so a recreated layout is searched afresh.
     */
    private HashMap viewCache;

    /**
     * button click listener
     */
    private final void bindButtons(View view) {
        ((Button) view.findViewById(ViewIds.btnCancel)).setOnClickListener(this);
        ((Button) view.findViewById(ViewIds.btnSend)).setOnClickListener(this);
    }

    /**
     * Returns null while no view exists; found views are cached, while a missing id stores null
     * and is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * [LISTENER] *
     */
    public final void setListener(MessageSendListener listener) {
        this.listener = listener;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * [ON CLICK] *
     */
    @Override
    public void onClick(View view) {
        Integer clickedId;
        // A null view gives a null id, which matches neither button, so the click does nothing.
        if (view != null) {
            clickedId = view.getId();
        } else {
            clickedId = null;
        }

        Button button = (Button) this.findCachedView(ViewIds.btnCancel);
        int buttonId = button.getId();
        // Cancel is checked first and only dismisses; the send branch runs only for a click on the
        // send button.
        if (!(clickedId != null && clickedId == buttonId)) {
            button = (Button) this.findCachedView(ViewIds.btnSend);
            buttonId = button.getId();
            if (clickedId != null && clickedId == buttonId) {
                this.dismiss();
                EditText input = (EditText) this.findCachedView(ViewIds.edtInputMessage);
                Editable text = input.getText();
                // Whitespace-only input is ignored: "  hi " is sent as "hi", while "   " sends
                // nothing.
                if (StringsKt.trim(text).toString().length() > 0) {
                    MessageSendListener sendListener = this.listener;
                    if (sendListener != null) {
                        input = (EditText) this.findCachedView(ViewIds.edtInputMessage);
                        Editable message = input.getText();
                        sendListener.onMessageSent(StringsKt.trim(message).toString());
                    }
                }
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.message_dialog, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, height fitted to the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        bindButtons(view);
    }

    /**
     * Receives the trimmed, non-empty message after dismiss() has already been called.
     */
    public interface MessageSendListener {
        void onMessageSent(String message);
    }
}
