/*
 * Provides a screen where the user signs in with a username and password to link an existing
 * account to a Facebook identity received from the previous screen. initViews sets up the
 * LoginViewModel observers, password masking, click handling and error-clearing watchers, then
 * loads the Facebook id and token. Tapping the link button validates both fields, builds a
 * "link_facebook" LoginRequest and passes it to the view model's login call. The fragment observes
 * registerResult and loading to navigate to a profile web view, show an error dialog or toggle a
 * spinner. The create-account button forwards the Facebook credentials to registration, and the
 * dialog's forgot-password callback opens a web view.
 */
package com.elrevio.atimemedia.component.member.loginandlink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.component.member.login.LoginViewModel
import com.elrevio.atimemedia.data.model.UserInfoModel
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.network.service.request.LoginRequest
import com.elrevio.atimemedia.utils.LoginErrorDialog
import com.elrevio.atimemedia.utils.UrlUtils
import com.google.android.material.textfield.TextInputLayout
import com.wang.avi.AVLoadingIndicatorView

class LoginAndLinkFragment : BaseFragment(R.layout.fragment_login_and_link), LifecycleOwner, View.OnClickListener,
    LoginErrorDialog.DialogCallback {
    /**
     * Obtained from the hosting activity in observeViewModel, so it outlives this fragment's view;
     * it stays null until initViews runs.
     */
    private var viewModel: LoginViewModel? = null
    private var callbackManager: CallbackManager? = null
    /**
     * Start as empty strings and are replaced by loadFacebookArguments; both go into the link
     * request and into the arguments for registration.
     */
    private var facebookId: String? = ""
    private var facebookToken: String? = ""
    /**
     * Holds the most recently built link request; it is rebuilt on every valid submit.
     */
    private var linkRequest: LoginRequest? = null

    companion object {}

    override fun initViews(bundle: Bundle?) {
        // Observers are attached before the Facebook values load, but those values are only read
        // later, on a button tap.
        observeViewModel()
        maskPassword()
        setClickListeners()
        setupTextWatchers()
        loadFacebookArguments(bundle)
    }

    private fun loadFacebookArguments(bundle: Bundle?) {
        // A non-null bundle passed to initViews takes precedence over the fragment arguments; each
        // key is read from whichever source was chosen.
        facebookId = if (bundle == null) arguments?.getString("FACEBOOK_ID").toString() else bundle.getString("FACEBOOK_ID")
        facebookToken = if (bundle == null) arguments?.getString("FACEBOOK_TOKEN").toString() else bundle.getString("FACEBOOK_TOKEN")
    }

    private fun setupTextWatchers() {
        // Clearing the layout error on each edit removes the validation message as soon as the
        // user types into the field.
        requireView().findViewById<EditText>(ViewIds.edtUsername).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(ViewIds.tlUsername).error = null
            }
        })
        requireView().findViewById<EditText>(ViewIds.edtPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextInputLayout>(ViewIds.tlPassword).error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Checks both fields without stopping at the first failure, so both errors can show at once.
     * For example, an empty username with password "pw" sets only the username error and returns
     * false.
     */
    private fun validateInputs(): Boolean {
        val username = requireView().findViewById<EditText>(ViewIds.edtUsername).text.toString()
        val password = requireView().findViewById<EditText>(ViewIds.edtPassword).text.toString()

        var isValid = true

        if (username.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tlUsername).error = getString(R.string.please_fill_in_username)
            isValid = false
        }

        if (password.isEmpty()) {
            requireView().findViewById<TextInputLayout>(ViewIds.tlPassword).error = getString(R.string.please_fill_in_password)
            isValid = false
        }

        return isValid
    }

    private fun maskPassword() {
        // The text class combined with the password variation makes the field render its
        // characters hidden.
        requireView().findViewById<EditText>(ViewIds.edtPassword).inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    private fun setClickListeners() {
        with(requireView()) {
            findViewById<TextView>(ViewIds.tvBack).setOnClickListener(this@LoginAndLinkFragment)
            findViewById<Button>(ViewIds.btnLoginAndLink).setOnClickListener(this@LoginAndLinkFragment)
            findViewById<Button>(ViewIds.btnCreateAccount).setOnClickListener(this@LoginAndLinkFragment)
        }
    }

    /**
     * Dispatches on the clicked view's id; a null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.tvBack -> {
                hideKeyboard()
                activity!!.onBackPressed()
            }
            ViewIds.btnLoginAndLink -> {
                submitLink()
            }
            ViewIds.btnCreateAccount -> {
                navigateToRegister()
            }
        }
    }

    private fun submitLink() {
        hideKeyboard()
        attemptLink()
    }

    private fun navigateToRegister() {
        hideKeyboard()
        // Passes the same Facebook id and token under the same keys that loadFacebookArguments
        // reads, so the register screen receives them.
        findNavController().navigate(R.id.action_loginAndLinkFragment_to_RegisterFragment, Bundle().apply {
            putString("FACEBOOK_ID", facebookId)
            putString("FACEBOOK_TOKEN", facebookToken)
        })
    }

    override fun onForgetPassword() {
        // The forgot-password address comes from stored preferences and may be null; it is passed
        // on unchanged as the web view path.
        val termUrl = PreferenceKeys.companion.getAuthForgotUrl(activity!!)
        var title: String = getString(R.string.forgot_password)
        openWebView(termUrl, title)
    }

    private fun openWebView(url: String?, title: String) {
        hideKeyboard()
        val bundle = Bundle()
        bundle.putString("URL_WEB_VIEW_PATH", url)
        bundle.putString("TITLE_FRAGMENT", title)
        findNavController()
            .navigate(R.id.action_loginAndLinkFragment_to_BaseWebViewFragment, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Activity scope means the LiveData may already hold a value when this view subscribes.
        viewModel = ViewModelProviders.of(activity!!).get(LoginViewModel::class.java)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // no navigation is attempted on a dead view.
        viewModel?.registerResult?.observe(viewLifecycleOwner, Observer { userInfoModel: UserInfoModel? ->
            userInfoModel?.let {
                // success must be non-null here; a true value leads to the profile web view using
                // the URL in data.
                if (it.success!!)  {
                    val bundle = Bundle()
                    bundle.putString("URL_PROFILE_PATH", it.data?.url)
                    findNavController().navigate(R.id.action_loginAndLinkFragment_to_RegisterFragment_to_Profile_Webview, bundle)
                } else {
                    // Show error message if available
                    it.message?.let { message ->
                        val dialog = LoginErrorDialog()
                        // Registering this fragment as the callback routes the dialog's
                        // forgot-password action to onForgetPassword.
                        dialog.setCallback(this)
                        val bundle = Bundle()
                        bundle.putString("ERROR_MESSAGE", message)
                        dialog.arguments = bundle
                        dialog.show(
                            activity!!.supportFragmentManager,
                            "LoginErrorMessageDialogUtil"
                        )
                    }
                }
                // Clearing the result after handling it keeps LiveData from replaying the same
                // outcome to a later observer, which would repeat the navigation or the dialog.
                viewModel?.clearRegisterResult()
            }
        })

        viewModel?.loading?.observe(viewLifecycleOwner, Observer {
            // Shows the spinner while loading is true and removes it from layout otherwise.
            requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib)
                .visibility = if (it) View.VISIBLE else View.GONE
        })
    }


    /**
     * Runs only after validation passes. For example, username "ann" and password "pw" become
     * param1 "ann" and param2 "pw", with the Facebook id and token as param3 and param4.
     */
    private fun attemptLink() {
        if (validateInputs()) {
            val username = requireView().findViewById<EditText>(ViewIds.edtUsername).text.toString()
            val password = requireView().findViewById<EditText>(ViewIds.edtPassword).text.toString()

            val builder = LoginRequest.Builder()
            builder.setType("link_facebook")
            builder.setParam1(username)
            builder.setParam2(password)
            builder.setParam3(facebookId!!)
            builder.setParam4(facebookToken!!)
            linkRequest = builder.build()

            // Get the sign-in URL from preferences
            val baseSignInUrl = PreferenceKeys.companion.getAuthSignInUrl(activity!!)

            // Trigger the Link API call
            baseSignInUrl?.let {
                // Only the path relative to the base URL is handed to login. If no sign-in URL is
                // stored, no call is made and nothing is shown.
                val signInUrl = UrlUtils.Companion.stripBaseUrl(it)
                viewModel?.login(linkRequest!!, signInUrl)
            }
        }
    }

    /**
     * Uses the token of the activity's currently focused view; with nothing focused, a null token
     * is passed.
     */
    private fun hideKeyboard() {
        (activity!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards the result to callbackManager when it is set and skips it when it is null, then
        // lets the superclass handle it.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
