/*
 * Shows a list of channel items in a recycler view and opens the radio screen for the channel the
 * shared view model publishes. initViews gets the activity-scoped HomeViewModel, then wires the
 * back button, restores the item list, builds the adapter and starts observing the view model's
 * channel data. The list arrives wrapped under "contentModel", either in the fragment arguments on
 * first creation or in saved state after recreation, and onSaveInstanceState writes it back under
 * the same key. Views are found through an id-keyed cache that onDestroyView empties.
 */
package com.elrevio.atimemedia.component.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.component.home.adapter.CategoryAdapter;
import com.elrevio.atimemedia.data.model.ItemModel;

import org.jetbrains.annotations.Nullable;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.text.StringsKt;

public final class ChannelCategoryFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Starts empty and stays empty when there is neither saved state nor arguments; restoreItems
     * replaces it otherwise.
     */
    private ArrayList<ItemModel.Data.Item> items = new ArrayList();
    private CategoryAdapter adapter;
    /**
     * Maps view ids to views found in the current layout; created on first lookup and cleared when
     * the view is destroyed, so a recreated layout is not served old views.
     */
    private HashMap viewCache;

    public ChannelCategoryFragment()
    {
        super(R.layout.fragment_channel_category);
    }

    /**
     * Must run after restoreItems, because the adapter receives whatever list items holds at this
     * point.
     */
    private final void setupAdapter(HomeViewModel viewModel)
    {
        adapter = new CategoryAdapter(viewModel);
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(ViewIds.rvCategoryChannel);
        recyclerView.setAdapter(adapter);

        CategoryAdapter adapterView = adapter;
        if (adapterView != null) {
            adapterView.setChannelList(items);
        }
    }

    /**
     * Saved state takes precedence over arguments, so after recreation the list saved by
     * onSaveInstanceState is used instead of the original arguments.
     */
    private final void restoreItems(Bundle savedInstanceState)
    {
        if (savedInstanceState == null) {
            Bundle arguments = this.getArguments();
            if (arguments == null) {
                return;
            }
            Object unwrapped = Parcels.unwrap(arguments.getParcelable("contentModel"));
            items = (ArrayList)unwrapped;
        } else {
            Object restored = Parcels.unwrap(savedInstanceState.getParcelable("contentModel"));
            items = (ArrayList)restored;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Wrapped under the same key restoreItems unwraps, so the list survives recreation.
        outState.putParcelable("contentModel", Parcels.wrap(items));
    }

    private final void observeItemClicks(final HomeViewModel viewModel)
    {
        // Bound to the view lifecycle owner, so the observer stops when the view is destroyed and
        // is added again on the next initViews.
        viewModel.getChannelData().observe(getViewLifecycleOwner(), new Observer<ItemModel.Data.Item>() {
            @Override
            public final void onChanged(ItemModel.Data.Item it) {
                if (it != null) {
                    Bundle bundle = new Bundle();
                    String pathChannel = it.getUrlApi();
                    // Keep only the channel path, without the API host
                    bundle.putString("pathChannel",
                            pathChannel != null ? StringsKt.replace(
                                    pathChannel,
                                    "https://api.media-host.example/",
                                    "",
                                    false) : null);
                    // The title and thumbnail are passed as given; only the path is trimmed.
                    bundle.putString("TITLE_CHHANEL", it.getTitle());
                    bundle.putString("THUMBNAIL_PATH", it.getThumbnail());
                    NavHostFragment.findNavController(ChannelCategoryFragment.this).navigate(R.id.action_channel_category_to_radio, bundle);
                    // LiveData hands its current value to each new observer, so clearing it after
                    // navigating keeps a return to this fragment from navigating again with the
                    // same item.
                    viewModel.clearChannel();
                }
            }
        });
    }

    private final void setupBackButton() {
        TextView tvBackView = (TextView)findViewCached(ViewIds.tvBack);
        tvBackView.setOnClickListener(this);
    }

    // Finds a view of the fragment's layout, caching it by id
    public View findViewCached(int viewId) {
        // Returns null when the fragment has no view yet or any more; a failed findViewById stores
        // null, which the next call treats as a miss and looks up again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Throws when the fragment is not attached to an activity.
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity == null) {
            throw new NullPointerException();
        } else {
            FragmentActivity activity = fragmentActivity;
            Activity currentActivity = this.getActivity();
            Application application =  currentActivity != null ? currentActivity.getApplication() : null;
            if (application == null) {
                throw new NullPointerException();
            } else {
                // Scoped to the activity, so other fragments of the same activity obtaining it
                // this way share this instance and its channel data.
                HomeViewModel homeViewModel = ViewModelProviders.of(activity, new HomeViewModel.HomeViewModelFactory(application))
                        .get(HomeViewModel.class);
                this.setupBackButton();
                this.restoreItems(savedInstanceState);
                this.setupAdapter(homeViewModel);
                this.observeItemClicks(homeViewModel);
            }
        }
    }

    @Override
    public void clearViewCache()
    {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onClick(@Nullable View v)
    {
        int viewId;
        // A null view becomes id 0, which matches no resource id, so nothing happens.
        viewId = v != null ? v.getId() : 0;
        if (viewId == R.id.tvBack) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the views are dropped together with the destroyed layout.
        this.clearViewCache();
    }
}
