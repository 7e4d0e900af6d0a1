/*
 * Shows search results as rows with a rounded thumbnail, a title and an optional web banner ad.
 * setItemList copies the incoming list, and bind fills each recycled row from its ItemSearchModel.
 * Row taps and banner links go to one static SearchItemCallback, read through the companion
 * accessor when the tap happens. After the first tap on a banner, link navigation is intercepted:
 * the request-based WebView callback sends it to onUrlClick, and the older string callback opens
 * it in a custom tab.
 */
package com.elrevio.atimemedia.component.search;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.data.model.AdModel;
import com.elrevio.atimemedia.data.model.ItemSearchModel;
import com.elrevio.atimemedia.utils.CustomTabUtils;
import com.elrevio.atimemedia.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    /**
     * Null until setItemList runs, and getItemCount reads its size without a check, so the list
     * must be set before the adapter is attached.
     */
    private List<ItemSearchModel> itemList;

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View mView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_search,parent,false);
        return new SearchResultViewHolder(mView);
    }


    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // Binds from the adapter's private copy, so changes to the list passed to setItemList
        // reach rows only after it is called again.
        holder.bind(itemList.get(position));
    }

    /**
     * Keeps its own copy of the list; the caller notifies the adapter of each change.
     */
    public final void setItemList(List<ItemSearchModel> itemSearchModel) {
        this.itemList = new ArrayList<>(itemSearchModel);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Static, so it holds no adapter reference; its handlers reach the listener only through the
     * static companion.
     */
    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {

        /**
         * Captures the item shown at bind time, and bind installs a new one each time, so a
         * recycled row reports its current item.
         */
        final class SearchItemClickListener implements View.OnClickListener {
            private final ItemSearchModel itemSearchModel;

            SearchItemClickListener(ItemSearchModel model) {
                this.itemSearchModel = model;
            }

            public final void onClick(View it) {
                // Looked up at tap time, so a listener set after binding still gets the click;
                // with none set, the tap is ignored.
                SearchItemCallback callback = companion.getCallbackListener();
                if (callback != null) {
                    callback.onItemClick(itemSearchModel);
                }
            }
        }

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressLint("SetJavaScriptEnabled")
        public final void bind(ItemSearchModel itemSearchModel) {
            final View itemView = this.itemView;
            //bind img
            String thumbnail = itemSearchModel.getThumbnail();
            // Loads the thumbnail into imvSearch with rounded corners, using the image view's
            // context.
            ImageLoader.Companion.loadRoundedImage(
                    ((ImageView) itemView.findViewById(ViewIds.imvSearch)).getContext(),
                    thumbnail,
                    (ImageView) itemView.findViewById(ViewIds.imvSearch));

            //binding title
            ((TextView) itemView.findViewById(ViewIds.tvTitleSearch)).setText(itemSearchModel.getTitle());

            AdModel ad = itemSearchModel.getAd();
            if (ad != null) {

                // A disabled ad hides the container, the same as a missing one.
                if (ad.getEnable()) {
                    ((LinearLayout) itemView.findViewById(ViewIds.llRootAd)).setVisibility(View.VISIBLE);
                    //Banner
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).setWebViewClient(new WebViewClient());
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).setBackgroundColor(Color.TRANSPARENT);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).getSettings().setJavaScriptEnabled(true);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).getSettings().setLoadWithOverviewMode(true);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).getSettings().setUseWideViewPort(true);
                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).loadUrl(ad.getUrl());

                    ((WebView) itemView.findViewById(ViewIds.wvBanner)).setOnTouchListener( new View.OnTouchListener(){
                        // Returning false lets the WebView handle the touch too, so the page still
                        // gets the tap that installs the intercepting client.
                        public final boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                // after a tap, further banner navigation goes to the callback
                                ((WebView) itemView.findViewById(ViewIds.wvBanner)).setWebViewClient(new WebViewClient() {
                                    // WebView calls this request form where the platform supports
                                    // it, in place of the string form below; a null request
                                    // reaches onUrlClick as the text "null".
                                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                        SearchItemCallback callback = companion.getCallbackListener();
                                        if (callback != null) {
                                            callback.onUrlClick(String.valueOf(request != null ? request.getUrl(): null));
                                        }
                                        // Returning true stops the WebView from loading the link
                                        // itself, in both overloads.
                                        return true;
                                    }

                                    // The older string form opens the link in a custom tab with
                                    // the banner's context instead of going to the callback.
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        CustomTabUtils.Companion.openCustomTab(url, ((WebView) itemView.findViewById(ViewIds.wvBanner)).getContext());
                                        return true;
                                    }
                                });
                                }
                            return false;
                        }
                    });
                }else{
                    ((LinearLayout) itemView.findViewById(ViewIds.llRootAd)).setVisibility(View.GONE);
                }
            } else {
                // A recycled row may still show an earlier item's banner.
                ((LinearLayout) itemView.findViewById(ViewIds.llRootAd)).setVisibility(View.GONE);
            }



            ((RelativeLayout) itemView.findViewById(ViewIds.rlRootItemSearch)).setOnClickListener(new SearchItemClickListener(itemSearchModel));

        }
    }

    //**************************************************************************************************//
    //************************************ START STATIC VARIABLE AND FUNCTION **************************//
    //**************************************************************************************************//


    public static interface SearchItemCallback {
        /**
         * Row taps deliver the item; banner link taps deliver the URL as text.
         */
        void onItemClick(ItemSearchModel item);

        void onUrlClick(String url);
    }

    /**
     * Static field, so the listener is shared by all search adapters; the screen clears it when
     * its view goes.
     */
    private static SearchItemCallback callbackListener;

    /**
     * Overwrites the shared listener with no check of who set it; passing null clears it.
     */
    public final void setCallbackListener(@Nullable SearchItemCallback searchCallbackListener) {
        SearchResultAdapter.callbackListener = searchCallbackListener;
    }

    /**
     * Lets the static view holder and its listeners read the private static field; companion is
     * the one instance they use.
     */
    public final static class CallbackAccessor {
        private CallbackAccessor() {
        }

        public final SearchItemCallback getCallbackListener() {
            return callbackListener;
        }
    }
    public final static SearchResultAdapter.CallbackAccessor companion = new CallbackAccessor();


    //**************************************************************************************************//
    //************************************ END STATIC VARIABLE AND FUNCTION ****************************//
    //**************************************************************************************************//

}
