/*
 * Shows an error message in a full-width dialog with one OK button that dismisses it.
 * Companion.newInstance puts the message into the fragment's arguments. onCreateView inflates the
 * layout, onViewCreated wires the button and copies the message into the text view, and onStart
 * widens the window. Views found by id are kept in a lazily created cache that onDestroyView
 * clears, so a recreated layout is looked up afresh.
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

import androidx.fragment.app.DialogFragment;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;

import java.util.HashMap;

public final class ErrorMessageDialog extends DialogFragment implements View.OnClickListener {

  public static final ErrorMessageDialogCompanion Companion = new ErrorMessageDialogCompanion();

  private HashMap viewCache;

  private void setupButtons(View view) {
    ((Button)view.findViewById(ViewIds.btnOk)).setOnClickListener(this);
  }

  /**
   * A miss, including a stored null, searches the current root view and caches the result; with no
   * root view it returns null without caching anything.
   */
  public View getCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View)this.viewCache.get(id);
    if (cached == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      View found = root.findViewById(id);
      // The key is boxed to Integer, matching the boxing that get(id) applies, so later lookups
      // hit.
      this.viewCache.put(Integer.valueOf(id), found);
      return found;
    } else {
      return cached;
    }
  }

  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public void onClick(View v) {
    Integer id = null;
    Button btnOk = null;
    if (v != null) {
      id = v.getId();
    }
    btnOk=(Button)getCachedView(ViewIds.btnOk);

    // Dismisses only when the clicked view's id equals the OK button's id.
    if (id!=null)
    if (id.intValue() == btnOk.getId())
    dismiss();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.error_message_dialog, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  @Override
  public void onStart() {
    // The dialog window exists only after super.onStart.
    super.onStart();
    Dialog dialog = this.getDialog();
    Window window;
    if (dialog != null) {
      window = dialog.getWindow();
      if (window != null) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.setupButtons(view);
    TextView errorMessage = (TextView)view.findViewById(ViewIds.tvErrorMessage);
    Bundle arguments = this.getArguments();
    // Without arguments or the key, the text view is set to null, which shows empty text.
    errorMessage.setText(arguments != null ? arguments.getString("ERROR_MESSAGE") : null);
  }


  public static final class ErrorMessageDialogCompanion {
    public final ErrorMessageDialog newInstance(String message) {
      ErrorMessageDialog fragment = new ErrorMessageDialog();
      Bundle args = new Bundle();
      args.putString("ERROR_MESSAGE", message);
      fragment.setArguments(args);
      return fragment;
    }

    private ErrorMessageDialogCompanion(){ }


  }
}
