/*
 * Spaces RecyclerView items using one dimension resource.
 */
package com.elrevio.atimemedia.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public SpacingItemDecoration(int numOfColumns) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // The dimension is truncated to whole pixels, and half of it goes on each side. For
        // example, 16 px gives a top of 16 and left and right of 8 each, so neighbouring items end
        // up 16 apart. An odd value such as 15 gives 7 on each side.
        int spacing = (int) view.getResources().getDimension(R.dimen.paddingMargin16);
        outRect.top = spacing;
        outRect.bottom = 0;
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }
}
