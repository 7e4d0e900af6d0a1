/*
 * Runs a sign-in screen that offers a username/password form and a Facebook sign-in, and sends
 * both through a LoginViewModel shared with the host activity. initViews wires the observers
 * first, then input masking, clicks, text watchers and the Facebook button, and onClick dispatches
 * taps to the matching flow. The password path validates the fields and calls login. The Facebook
 * path clicks a hidden LoginButton, fetches the user id with a Graph request and calls register.
 * Observers of registerResult, loginResult and loading turn results into navigation, an error
 * dialog or the spinner.
 */
package com.elrevio.atimemedia.component.member.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.facebook.FacebookButtonBase
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.data.model.UserInfoModel
import com.elrevio.atimemedia.network.service.request.LoginRequest
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.utils.LoginErrorDialog
import com.elrevio.atimemedia.utils.UrlUtils
import com.google.android.material.textfield.TextInputLayout
import com.wang.avi.AVLoadingIndicatorView
import java.util.Arrays

class LoginFragment : BaseFragment(R.layout.fragment_login), LifecycleOwner, View.OnClickListener, LoginErrorDialog.DialogCallback {
    /**
     * Created in setupFacebookLogin; onActivityResult forwards into it with ?., so results
     * arriving before initViews are dropped.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Scoped to the activity by ViewModelProviders.of(activity!!), so it is shared with other
     * fragments of that activity; every call uses ?. and does nothing before observeViewModel
     * runs.
     */
    private var viewModel: LoginViewModel? = null
    /**
     * Holds the request most recently built, replaced by each submit or Facebook success and read
     * with !! right after being set.
     */
    private var loginInfo: LoginRequest? = null
    /**
     * facebookId and facebookToken are written in the Graph callback and read only when
     * loginResult reports failure; until a Facebook sign-in succeeds they stay empty strings.
     */
    private var facebookId: String = ""
    private var facebookToken: String = ""

    // Registered with the LoginManager; results are handled by the login button's callback.
    class FacebookLoginCallback : FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {}
        override fun onCancel() {}
        override fun onError(exception: FacebookException) {}
    }

    /**
     * The bundle keys are what the web view destination receives; url can be null
     * (getAuthForgotUrl's result is passed as-is) and is put into the bundle unchanged.
     */
    private fun openWebPage(url: String?, title: String) {
        hideKeyboard()
        val bundle = Bundle().apply {
            putString("URL_WEB_VIEW_PATH", url)
            putString("TITLE_FRAGMENT", title)
        }
        findNavController().navigate(R.id.action_LoginFragment_to_BaseWebViewFragment, bundle)
    }

    /**
     * Each watcher clears its field's error as soon as the text changes; username clears in
     * afterTextChanged and password in onTextChanged, but both run on every edit.
     */
    private fun setupTextWatchers() {
        requireView().findViewById<EditText>(ViewIds.edtUsername).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(ViewIds.tlUsername).error = null
            }
        })

        requireView().findViewById<EditText>(ViewIds.edtPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextInputLayout>(ViewIds.tlPassword).error = null
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Both fields are checked without stopping at the first, so two empty fields show two errors
     * and return false; only emptiness is tested, so "  " passes.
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

    /**
     * The visible button shows the spinner and then clicks the hidden LoginButton, which starts
     * the SDK flow with the permissions and callback set in setupFacebookLogin; that callback
     * hides the spinner on success, cancel or error.
     */
    private fun performFacebookLogin() {
        hideKeyboard()
        requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).visibility = View.VISIBLE
        requireView().findViewById<LoginButton>(ViewIds.btnFacebookLogin).performClick()
    }

    private fun hideKeyboard() {
        // activity!! throws if the fragment is detached.
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null token when nothing has focus makes the call do nothing.
        imm.hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun setPasswordInputType() {
        // TYPE_CLASS_TEXT combined with the password variation masks the typed characters.
        requireView().findViewById<EditText>(ViewIds.edtPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(activity!!).get(LoginViewModel::class.java)

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        viewModel?.registerResult?.observe(viewLifecycleOwner, object : Observer<UserInfoModel?> {
            override fun onChanged(model: UserInfoModel?) {
                // A null value is ignored without clearing anything.
                if (model == null) return

                // success!! throws if the model has no success flag.
                if (model.success!!) {
                    val bundle = Bundle().apply {
                        putString("URL_PROFILE_PATH", model.data?.url)
                    }
                    this@LoginFragment.findNavController().navigate(R.id.action_LoginFragment_to_Profile_Webview, bundle)
                } else {
                    // A failure with no message shows no dialog, but the result is still cleared
                    // below.
                    model.message?.let { errorMsg ->
                        val errorDialog = LoginErrorDialog().apply {
                            setCallback(this@LoginFragment)
                            arguments = Bundle().apply {
                                putString("ERROR_MESSAGE", errorMsg)
                            }
                        }
                        errorDialog.show(activity!!.supportFragmentManager, "LoginErrorMessageDialogUtil")
                    }
                }
                // Clearing runs after either branch, once the value has been handled.
                viewModel?.clearRegisterResult()
            }
        })

        viewModel?.loginResult?.observe(viewLifecycleOwner, object : Observer<UserInfoModel?> {
            override fun onChanged(model: UserInfoModel?) {
                if (model == null) return

                if (model.success!!) {
                    val bundle = Bundle().apply {
                        putString("URL_PROFILE_PATH", model.data?.url)
                    }
                    this@LoginFragment.findNavController().navigate(R.id.action_LoginFragment_to_Profile_Webview, bundle)
                } else {
                    // A failed loginResult is routed to the create-and-link screen with the stored
                    // Facebook id and token.
                    val bundle = Bundle().apply {
                        putString("FACEBOOK_ID", facebookId)
                        putString("FACEBOOK_TOKEN", facebookToken)
                    }
                    this@LoginFragment.findNavController().navigate(R.id.action_loginFragment_to_create_and_link_account_fragment, bundle)
                }
                viewModel?.clearLoginResult()
            }
        })

        viewModel?.loading?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean) {
                // The same spinner is also shown directly by performFacebookLogin and hidden by
                // the Facebook callbacks.
                requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        })
    }

    private fun navigateToRegister() {
        hideKeyboard()
        findNavController().navigate(R.id.action_LoginFragment_to_RegisterFragment)
    }

    private fun setupClickListeners() {
        // All five views share this fragment as listener, so onClick must handle each id.
        listOf(
            ViewIds.tvBack, ViewIds.btnSignUpEmail, ViewIds.btnFacebookLoginView,
            ViewIds.txtForget, ViewIds.btnLogin
        ).forEach { id ->
            requireView().findViewById<View>(id).setOnClickListener(this)
        }
    }

    private fun setupFacebookLogin() {
        callbackManager = CallbackManager.Factory.create()
        // This no-op callback goes to the global LoginManager; the real handling is the button
        // callback below on the same callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback())
        requireView().findViewById<LoginButton>(ViewIds.btnFacebookLogin).setPermissions(Arrays.asList("email", "public_profile"))
        // With the fragment set, the SDK launches its activity from this fragment, so the result
        // returns to this fragment's onActivityResult.
        requireView().findViewById<FacebookButtonBase>(ViewIds.btnFacebookLogin).fragment = this
        requireView().findViewById<LoginButton>(ViewIds.btnFacebookLogin).registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).visibility = View.GONE
                // The Graph callback runs later, after logOut below, and uses activity!!, which
                // throws if the fragment has detached by then.
                GraphRequest.newMeRequest(loginResult.accessToken) { _, response ->
                    // A failed Graph request has no JSON object, which leaves the id empty.
                    facebookId = response?.jsonObject?.optString("id", "") ?: ""
                    facebookToken = loginResult.accessToken.token
                    val urlLogin = PreferenceKeys.companion.getAuthSignInUrl(activity!!)
                    // If no sign-in URL is stored, nothing is sent, and the spinner is already
                    // hidden.
                    if (urlLogin != null) {
                        val url = UrlUtils.Companion.stripBaseUrl(urlLogin)
                        loginInfo = LoginRequest.Builder().setType("facebook")
                            .setParam3(facebookId)
                            .setParam4(facebookToken)
                            .build()
                        // A Facebook sign-in goes through register, not login, so its outcome
                        // arrives on loginResult rather than registerResult.
                        viewModel?.register(loginInfo!!, url)
                    }
                }.executeAsync()
                // The SDK session is closed at once; the token is still read from the captured
                // loginResult inside the Graph callback.
                LoginManager.getInstance()?.logOut()
            }

            override fun onCancel() {
                requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).visibility = View.GONE
            }

            override fun onError(exception: FacebookException) {
                requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).visibility = View.GONE
            }
        })
    }

    /**
     * The keyboard is hidden before validation, so it closes even when a field is empty.
     */
    private fun submitLogin() {
        hideKeyboard()
        if (validateInputs()) {
            val username = requireView().findViewById<EditText>(ViewIds.edtUsername).text.toString()
            val password = requireView().findViewById<EditText>(ViewIds.edtPassword).text.toString()
            // For type "default" only param1 and param2 carry data; param3 and param4 are sent
            // empty.
            loginInfo = LoginRequest.Builder().setType("default")
                .setParam1(username)
                .setParam2(password)
                .setParam3("")
                .setParam4("")
                .build()
            // A missing sign-in URL leaves the request unsent with no error shown.
            val urlLogin = PreferenceKeys.companion.getAuthSignInUrl(activity!!)
            if (urlLogin != null) {
                val url = UrlUtils.Companion.stripBaseUrl(urlLogin)
                viewModel?.login(loginInfo!!, url)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Observers come first because later steps, and the flows they enable, call the view
        // model.
        observeViewModel()
        setPasswordInputType()
        setupClickListeners()
        setupTextWatchers()
        setupFacebookLogin()
    }

    /**
     * Reached from the error dialog's callback; it opens the same page as the txtForget tap.
     */
    override fun onForgetPassword() {
        val url = PreferenceKeys.companion.getAuthForgotUrl(activity!!)
        openWebPage(url, getString(R.string.forgot_password))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding before super hands the Facebook result to the SDK callbacks.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = LoginFragment()
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id falls through and does nothing.
        when (v?.id) {
            ViewIds.tvBack -> {
                hideKeyboard()
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                activity!!.onBackPressed()
            }
            ViewIds.btnSignUpEmail -> navigateToRegister()
            ViewIds.btnFacebookLoginView -> performFacebookLogin()
            ViewIds.txtForget -> {
                val url = PreferenceKeys.companion.getAuthForgotUrl(activity!!)
                openWebPage(url, getString(R.string.forgot_password))
            }
            ViewIds.btnLogin -> submitLogin()
        }
    }

    /**
     * Only calls super; the observers are already removed through viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
