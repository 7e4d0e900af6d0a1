/*
 * Shows a member's account details and lets the member edit them. During view setup it uses URLs
 * stored in preferences to have the view model load the profile and account-link data, saves the
 * returned phone, email and name, and redraws them. Taps lead to back navigation, to web pages for
 * phone and password, to closing the activity, or to a Facebook login. That login fetches the
 * Facebook id and asks the view model to link or unlink, depending on the linked flag. A
 * successful status response flips the link label and stored status. Views are cached by id until
 * the view is destroyed.
 */
package com.elrevio.atimemedia.component.member.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.UrlUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public final class AccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Caches views by id inside this fragment's root. It is cleared in onDestroyView so a
     * recreated view never receives views from the old root.
     */
    private HashMap viewCache;

    /**
     * Set in observeViewModel, which is the first step of initViews; it is null before that, which
     * is why every use is null-checked.
     */
    private AccountViewModel viewModel;

    /**
     * Created in setupFacebookLogin; onActivityResult forwards results to it so the SDK can
     * deliver the login outcome to the registered callbacks.
     */
    private CallbackManager callbackManager;

    /**
     * Whether the account counts as linked to Facebook. It is seeded from preferences in
     * showAccountInfo, set by applyLinkStatus, and read when a login completes to choose between
     * unlink_facebook and link_facebook.
     */
    private boolean linked;

    /**
     * Used by AccountActivity to create its content fragment.
     */
    public static final AccountFragmentFactory FACTORY = new AccountFragmentFactory();

    public AccountFragment() {
        super(R.layout.fragment_account);
    }

    /**
     * NavHostFragment.findNavController throws if this fragment is not inside a navigation host,
     * so this needs the nav-graph setup that includes the web view action.
     */
    private void openWebView(String url, String title) {
        Bundle arguments = new Bundle();
        arguments.putString("URL_WEB_VIEW_PATH", url);
        arguments.putString("TITLE_FRAGMENT", title);
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.action_AccountFragment_to_BaseWebView, arguments);
    }

    /**
     * Only the exact message "linked" counts as linked. For example, "linked" gives the unlink
     * label and true, while any other text gives the link label and false. The result is saved so
     * showAccountInfo can restore it next time.
     */
    private void applyLinkStatus(String status) {
        if ("linked".equals(status)) {
            TextView textView = (TextView) findViewCached(ViewIds.tvLink);
            Activity activity = getActivity();
            textView.setText(activity.getString(R.string.unlink));
            this.linked = true;
        } else {
            TextView textView2 = (TextView) findViewCached(ViewIds.tvLink);
            Activity activity2 = getActivity();
            textView2.setText(activity2.getString(R.string.link));
            this.linked = false;
        }
        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
        FragmentActivity fragmentActivity = getActivity();
        preferenceStore.setLastStatusLinkFacebook(fragmentActivity, linked);
    }

    private void observeViewModel() {
        // ViewModelProviders scopes the view model to this fragment, so the loads below and the
        // observers all share one instance.
        viewModel = ViewModelProviders.of(this).get(AccountViewModel.class);

        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
        FragmentActivity fragmentActivity = getActivity();
        String str2 ;

        // Stored URLs are reduced to their path before being sent; with no URL nothing is
        // requested.
        str2 = preferenceStore.getProfileLink(fragmentActivity);
        if (str2 != null) {
            AccountViewModel accountViewModel = viewModel;
            if (accountViewModel != null) {
                accountViewModel.loadProfile(UrlUtils.Companion.stripBaseUrl(str2));
            }
        }

        PreferenceKeys.PreferenceStore preferenceStore2 = PreferenceKeys.companion;
        FragmentActivity fragmentActivity2 = getActivity();
        // Reuses str2 for the Facebook link URL. The login callback in setupFacebookLogin also
        // uses this URL, stripped the same way, as the endpoint for loginWithFacebook.
        str2 = preferenceStore2.getAccountLinkFacebookUrl(fragmentActivity2);
        if (str2 != null) {
            AccountViewModel accountViewModel2 = viewModel;
            if (accountViewModel2 != null) {
                accountViewModel2.loadAccount(UrlUtils.Companion.stripBaseUrl(str2));
            }
        }

        // The loads above may start before these observers attach. LiveData still hands the latest
        // value to a new observer once the owner is started, so an early response still reaches
        // the observer.
        AccountViewModel accountViewModel3 = viewModel;
        if (accountViewModel3 != null) {
            LiveData status = accountViewModel3.getStatus();
            if (status != null) {
                // Observed with the view as owner, so updates stop once the view is destroyed.
                status.observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
                    @Override
                    public final void onChanged(ApiResponse apiResponse) {
                        // A failed response leaves the label and flag untouched, but it is still
                        // cleared below.
                        if (apiResponse != null) {
                            Boolean success = apiResponse.getSuccess();
                            if (success.booleanValue()) {
                                String message = apiResponse.getMessage();
                                if (message != null) {
                                    AccountFragment.refreshLinkStatus(AccountFragment.this, message);
                                }
                            }
                            // Runs after every non-null response, whether it succeeded or not.
                            AccountViewModel currentViewModel = AccountFragment.this.viewModel;
                            if (currentViewModel != null) {
                                currentViewModel.clearStatus();
                            }
                        }
                    }
                });
            }
        }

        AccountViewModel accountViewModel4 = viewModel;
        if (accountViewModel4 != null) {
            LiveData loading = accountViewModel4.getLoading();
            if (loading != null) {
                loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean bool) {
                        AVLoadingIndicatorView progress_circular_lib;
                        int i;
                        // A null value would throw on unboxing.
                        if (bool.booleanValue()) {
                            // True shows the spinner; false removes it from the layout.
                            progress_circular_lib = (AVLoadingIndicatorView) AccountFragment.this.findViewCached(ViewIds.progress_circular_lib);
                            i = View.VISIBLE;
                        } else {
                            progress_circular_lib = (AVLoadingIndicatorView) AccountFragment.this.findViewCached(ViewIds.progress_circular_lib);
                            i = View.GONE;
                        }
                        progress_circular_lib.setVisibility(i);
                    }
                });
            }
        }

        AccountViewModel accountViewModel5 = viewModel;
        if (accountViewModel5 != null) {
            LiveData profile = accountViewModel5.getProfile();
            if (profile != null) {
                profile.observe(getViewLifecycleOwner(), new Observer<ProfileLinksModel>() {
                    @Override
                    public final void onChanged(ProfileLinksModel profileLinksModel) {
                        // Each field is saved only when every step of its chain is non-null. The
                        // phone comes from accountPhone's description, and the email and name come
                        // from accountProfile's description and title.
                        if (profileLinksModel != null) {
                            ProfileLinksModel.Data data = profileLinksModel.getData();
                            if (data != null) {
                                ProfileLinksModel.ProfileLinkData accountPhone = data.getAccountPhone();
                                if (accountPhone != null) {
                                    String description = accountPhone.getDescription();
                                    if (description != null) {
                                        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
                                        FragmentActivity fragmentActivity = AccountFragment.this.getActivity();
                                        preferenceStore.setUserPhoneNumber(fragmentActivity, description);
                                    }
                                }
                            }

                            ProfileLinksModel.Data data2 = profileLinksModel.getData();
                            if (data2 != null) {
                                ProfileLinksModel.ProfileLinkData accountProfile = data2.getAccountProfile();
                                if (accountProfile != null) {
                                    String description2 = accountProfile.getDescription();
                                    if (description2 != null) {
                                        PreferenceKeys.PreferenceStore preferenceStore2 = PreferenceKeys.companion;
                                        FragmentActivity fragmentActivity2 = AccountFragment.this.getActivity();
                                        preferenceStore2.setUserEmail(fragmentActivity2, description2);
                                    }
                                }
                            }

                            ProfileLinksModel.Data data3 = profileLinksModel.getData();
                            if (data3 != null) {
                                ProfileLinksModel.ProfileLinkData accountProfile2 = data3.getAccountProfile();
                                if (accountProfile2 != null) {
                                    String title = accountProfile2.getTitle();
                                    if (title != null) {
                                        PreferenceKeys.PreferenceStore preferenceStore3 = PreferenceKeys.companion;
                                        FragmentActivity fragmentActivity3 = AccountFragment.this.getActivity();
                                        preferenceStore3.setUserName(fragmentActivity3, title);
                                    }
                                }
                            }

                            // Redraws phone and email from the values just written. A field
                            // missing from the response keeps its earlier stored value.
                            AccountFragment.refreshContactInfo(AccountFragment.this);
                            // Runs only for non-null responses, after the values have been stored.
                            AccountViewModel currentViewModel = AccountFragment.this.viewModel;
                            if (currentViewModel != null) {
                                currentViewModel.clearProfile();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sets the email even when the stored value is null, which leaves the field empty. When no
     * link status is stored, the label keeps its layout text and linked stays false.
     */
    private void showAccountInfo() {
        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
        FragmentActivity fragmentActivity = getActivity();
        String str2 = preferenceStore.getUserEmail(fragmentActivity);
        TextView textView = (TextView) findViewCached(ViewIds.tvEmail);
        textView.setText(str2);
        PreferenceKeys.PreferenceStore preferenceStore2 = PreferenceKeys.companion;
        FragmentActivity fragmentActivity2 = getActivity();
        Boolean bool = preferenceStore2.getLastStatusLinkFacebook(fragmentActivity2);
        if (bool != null) {
            // The next Facebook login links or unlinks according to the stored status.
            this.linked = bool.booleanValue();
            if (bool.booleanValue()) {
                TextView textView2 = (TextView) findViewCached(ViewIds.tvLink);
                Activity activity = getActivity();
                textView2.setText(activity.getString(R.string.unlink));
                return;
            }
            TextView textView3 = (TextView) findViewCached(ViewIds.tvLink);
            Activity activity2 = getActivity();

            textView3.setText(activity2.getString(R.string.link));
        }
    }

    /**
     * Shows the spinner before the hidden LoginButton starts the SDK flow; each outcome handled in
     * setupFacebookLogin hides it again.
     */
    private void triggerFacebookLogin() {
        AVLoadingIndicatorView progress_circular_lib = (AVLoadingIndicatorView) findViewCached(ViewIds.progress_circular_lib);
        progress_circular_lib.setVisibility(View.VISIBLE);
        ((LoginButton) findViewCached(ViewIds.btnFacebookLogin)).performClick();
    }

    /**
     * Every view registered here goes to onClick, which dispatches by id. rlRootEmail matches none
     * of the branches there and reaches the final return.
     */
    private void bindClickListeners() {
        ((TextView) findViewCached(ViewIds.tvBack)).setOnClickListener(this);
        ((RelativeLayout) findViewCached(ViewIds.rlRootPhoneNumber)).setOnClickListener(this);
        ((RelativeLayout) findViewCached(ViewIds.rlRootPassword)).setOnClickListener(this);
        ((RelativeLayout) findViewCached(ViewIds.rlRootEmail)).setOnClickListener(this);
        ((TextView) findViewCached(ViewIds.tvLink)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.llClose)).setOnClickListener(this);
    }

    /**
     * Unlike showAccountInfo, a null stored value leaves the current text in place.
     */
    private void showPhoneAndEmail() {
        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
        FragmentActivity fragmentActivity = getActivity();
        String str2 = preferenceStore.getUserPhoneNumber(fragmentActivity);
        if (str2 != null) {
            TextView textView = (TextView) findViewCached(ViewIds.tvPhoneNumber);
            textView.setText(str2);
        }

        PreferenceKeys.PreferenceStore preferenceStore2 = PreferenceKeys.companion;
        FragmentActivity fragmentActivity2 = getActivity();
        String email = preferenceStore2.getUserEmail(fragmentActivity2);
        if (email != null) {
            TextView textView2 = (TextView) findViewCached(ViewIds.tvEmail);
            textView2.setText(email);
        }
    }

    /**
     * Registers two callbacks on the same CallbackManager: a FacebookLoginCallback on the
     * LoginManager singleton and an anonymous one on the button that acts on the outcome.
     * setFragment makes the login start from this fragment, so the result arrives in this
     * fragment's onActivityResult.
     */
    private void setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback());
        ((LoginButton) findViewCached(ViewIds.btnFacebookLogin)).setPermissions(Arrays.asList("email", "public_profile"));
        LoginButton loginButton = (LoginButton) findViewCached(ViewIds.btnFacebookLogin);
        loginButton.setFragment(this);
        ((LoginButton) findViewCached(ViewIds.btnFacebookLogin)).registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AVLoadingIndicatorView progress_circular_lib = (AVLoadingIndicatorView) AccountFragment.this.findViewCached(ViewIds.progress_circular_lib);
                progress_circular_lib.setVisibility(View.GONE);
                // The Graph "me" request runs asynchronously, so the logout below runs before
                // onCompleted. The callback reads the token from loginResult rather than from the
                // SDK session.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public final void onCompleted(JSONObject object, GraphResponse response) {
                        // Reads the id from the response rather than from the object parameter; a
                        // missing id becomes the empty string, which is still sent.
                        String facebookId = response.getJSONObject().optString("id", "");
                        AccessToken accessToken = loginResult.getAccessToken();
                        String facebookToken = accessToken.getToken();
                        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
                        FragmentActivity fragmentActivity = AccountFragment.this.getActivity();
                        // Holds the stored account-link URL; when it is null, no link or unlink
                        // request is sent.
                        String userToken = preferenceStore.getAccountLinkFacebookUrl(fragmentActivity);
                        if (userToken != null) {
                            // For example, linked true sends unlink_facebook and linked false
                            // sends link_facebook. The outcome returns through the status observer
                            // and applyLinkStatus.
                            String action = AccountFragment.this.linked ? "unlink_facebook" : "link_facebook";
                            AccountViewModel currentViewModel = AccountFragment.this.viewModel;
                            if (currentViewModel != null) {
                                String decodedToken = UrlUtils.Companion.stripBaseUrl(userToken);
                                currentViewModel.loginWithFacebook(decodedToken, action, facebookId, facebookToken);
                            }
                        }
                    }
                }).executeAsync();
                // Ends the SDK session right after the request is queued, so no Facebook session
                // stays logged in between taps.
                LoginManager instance = LoginManager.getInstance();
                if (instance != null) {
                    instance.logOut();
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error only hide the spinner; the linked flag and the label stay as
                // they were.
                AVLoadingIndicatorView progress_circular_lib = (AVLoadingIndicatorView) AccountFragment.this.findViewCached(ViewIds.progress_circular_lib);
                progress_circular_lib.setVisibility(View.GONE);
            }

            @Override
            public void onError(FacebookException facebookException) {
                AVLoadingIndicatorView progress_circular_lib = (AVLoadingIndicatorView) AccountFragment.this.findViewCached(ViewIds.progress_circular_lib);
                progress_circular_lib.setVisibility(View.GONE);
            }
        });
    }

    // Looks up views inside the fragment's root once and caches them.
    public android.view.View findViewCached(int n) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        android.view.View child = (android.view.View)viewCache.get(Integer.valueOf(n));
        if (child == null) {
            // Before the view exists or after it is destroyed, there is no root, so null is
            // returned and nothing is cached.
            child = getView();
            if (child == null) {
                return null;
            }
            child = child.findViewById(n);
            // A null result for an id absent from the layout is stored, but the null check above
            // treats it as a miss, so it is looked up again next time.
            viewCache.put(Integer.valueOf(n), child);
        }
        return child;
    }

    @Override
    public void initViews(Bundle bundle) {
        // Order matters for the email field: showAccountInfo sets it even to null, and
        // showPhoneAndEmail sets it again only when a value is stored.
        observeViewModel();
        bindClickListeners();
        showAccountInfo();
        setupFacebookLogin();
        showPhoneAndEmail();
    }

    @Override
    public void clearViewCache() {
        // Empties the map but keeps it, so the next view reuses the same instance.
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
        CallbackManager callbackManager = this.callbackManager;
        if (callbackManager != null) {
            // Forwards to the SDK first so the registered login callbacks fire. Without this step,
            // a login started by the button never reports back.
            callbackManager.onActivityResult(i2, i3, intent);
        }
        super.onActivityResult(i2, i3, intent);
    }

    /**
     * Compares the clicked id with each registered view's id in turn. Back calls the activity's
     * back handling; phone and password open the web view with their stored URL and a localized
     * title; the link label starts the Facebook login; close finishes the activity. Any other id,
     * or a null view, returns without acting.
     */
    @Override
    public void onClick(View v) {
        Integer hashCode;
        if (v != null) {
            // hashCode holds the view's id, boxed so that a null view can be represented as null.
            hashCode = v.getId();
        } else {
            hashCode = null;
        }

        TextView tvBack = (TextView) findViewCached(ViewIds.tvBack);
        int id = tvBack.getId();
        if (hashCode == null || hashCode.intValue() != id) {
            RelativeLayout rlRootPhoneNumber = (RelativeLayout) findViewCached(ViewIds.rlRootPhoneNumber);
            int id2 = rlRootPhoneNumber.getId();
            String string;
            String url;
            if (hashCode == null || hashCode.intValue() != id2) {
                RelativeLayout rlRootPassword = (RelativeLayout) findViewCached(ViewIds.rlRootPassword);
                int id3 = rlRootPassword.getId();
                if (hashCode == null || hashCode.intValue() != id3) {
                    TextView tvLink = (TextView) findViewCached(ViewIds.tvLink);
                    int id4 = tvLink.getId();
                    if (hashCode == null || hashCode.intValue() != id4) {
                        LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.llClose);
                        // Reuses id for the close view's id.
                        id = linearLayout.getId();
                        if (hashCode == null || hashCode.intValue() != id) {
                            return;
                        }
                        Activity activity = getActivity();
                        activity.finish();
                        return;
                    }
                    triggerFacebookLogin();
                    return;
                }
                PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
                FragmentActivity fragmentActivity = getActivity();
                url = preferenceStore.getAccountPasswordUrl(fragmentActivity);
                string = getString(R.string.password);
                openWebView(url, string);
                return;
            }

            PreferenceKeys.PreferenceStore preferenceStore2 = PreferenceKeys.companion;
            FragmentActivity fragmentActivity2 = getActivity();
            url = preferenceStore2.getAccountPhoneUrl(fragmentActivity2);
            string = getString(R.string.phone_number);
            openWebView(url, string);
            return;
        }
        // Back goes through the activity's onBackPressed, while the close view at llClose finishes
        // the activity outright.
        ComponentActivity componentActivity = getActivity();
        componentActivity.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass tears down the view, so a later view is searched afresh in its
        // new root.
        clearViewCache();
    }

    /**
     * These static helpers forward to private members, which the anonymous observers call.
     */
    public static final AccountViewModel getViewModel(AccountFragment $this) {
        return $this.viewModel;
    }

    public static final void refreshContactInfo(AccountFragment $this) {
        $this.showPhoneAndEmail();
    }

    public static final void refreshLinkStatus(AccountFragment $this, String s) {
        $this.applyLinkStatus(s);
    }

    /**
     * Its constructor is private, so FACTORY is the only instance. Each newInstance call returns a
     * new fragment with no arguments.
     */
    public static final class AccountFragmentFactory {
        private AccountFragmentFactory() {
        }

        public final AccountFragment newInstance() {
            return new AccountFragment();
        }

    }
}
