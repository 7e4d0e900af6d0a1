/*
 * Holds one process-wide tag string in a static field, read and written through the companion, and
 * offers two helpers that animate a view's alpha. Because the field is static, every caller shares
 * the same value, which stays null until set.
 */
package com.elrevio.atimemedia.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagHolder {
    public static final TagHolderCompanion Companion = new TagHolderCompanion(null);
    private static String currentTag;

    public static final class TagHolderCompanion {
        private TagHolderCompanion() {
        }

        public TagHolderCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final void fadeIn(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // With a single target value the animator starts from the view's current alpha, so a
            // view already at 1 shows no change; the set runs for 500 ms.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500L);
            animatorSet.play(ofFloat);
            animatorSet.start();
        }

        public final void fadeOut(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Fades to fully transparent over 500 ms; only alpha changes, and the view's
            // visibility flag is left as it is.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500L);
            animatorSet.play(ofFloat);
            animatorSet.start();
        }

        public final String getCurrentTag() {
            return TagHolder.currentTag;
        }

        public final void setCurrentTag(String tag) {
            TagHolder.currentTag = tag;
        }
    }
}
