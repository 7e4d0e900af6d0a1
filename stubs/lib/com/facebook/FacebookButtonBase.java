// Stand-in for the Facebook SDK's com.facebook.FacebookButtonBase (sign-in is not rebuilt; see StandInAccount).
package com.facebook;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public abstract class FacebookButtonBase extends Button {
    private Fragment fragment;

    protected FacebookButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
