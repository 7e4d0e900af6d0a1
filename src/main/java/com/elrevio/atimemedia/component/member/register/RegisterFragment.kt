/*
 * Collects an email and password, checks them locally, and sends a registration request through
 * RegisterViewModel, either as a plain sign-up or linked to the Facebook id and token given in the
 * arguments. initViews sets things up in a fixed order: password masking, view-model observers,
 * input types, error-clearing watchers, click listeners, then restoring the Facebook values and
 * the submit handler. facebookId and facebookToken are shared state: btnRegister reads them,
 * onSaveInstanceState saves them, and onDestroyView clears them. A successful userInfo result
 * moves on to the profile web view, a failure with a message opens an error dialog, and loading
 * shows or hides the progress indicator.
 */
package com.elrevio.atimemedia.component.member.register

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment.findNavController
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.data.model.UserInfoModel
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.network.service.request.RegisterRequest
import com.elrevio.atimemedia.utils.EmailValidator
import com.elrevio.atimemedia.utils.ErrorMessageDialog
import com.elrevio.atimemedia.utils.UrlUtils
import kotlinx.android.synthetic.main.fragment_register.*

class RegisterFragment : BaseFragment(R.layout.fragment_register),
    View.OnClickListener{
    // The "" defaults never reach a request, because initViews always reassigns both fields. A
    // missing key leaves them null, and btnRegister chooses the request type by whether facebookId
    // is null.
    private var facebookId: String? = ""
    private var facebookToken: String?= ""
    var viewModel: RegisterViewModel? = null
        private set
    override fun initViews(savedInstanceState: Bundle?) {
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        maskPasswordFields()
        observeViewModel()
        edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
        edtConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
        addTextWatchers()
        setTextViewListeners()
        // A null bundle means the first creation, so the values come from the fragment arguments.
        // Otherwise they come from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            facebookId = arguments?.getString("FACEBOOK_ID")
            facebookToken = arguments?.getString("FACEBOOK_TOKEN")
        } else {
            facebookId = savedInstanceState.getString("FACEBOOK_ID")
            facebookToken = savedInstanceState.getString("FACEBOOK_TOKEN")
        }
        btnRegister()
    }

    private fun btnRegister(){
        btnCreateAccount.setOnClickListener {
            if (isFormValid()){
                val email = edtEmail.text.toString()
                val password = edtPassword.text.toString()

                // A non-null facebookId selects "link_facebook" and puts the id and token in
                // param3 and param4. facebookToken must then also be non-null, or the !! throws.
                // Otherwise "default" is used and both params are empty strings.
                val requestBuilder =  if (facebookId != null){
                    RegisterRequest.Builder().apply {
                        setType("link_facebook")
                        setParam1(email)
                        setParam2(password)
                        setParam3(facebookId!!)
                        setParam4(facebookToken!!)
                    }
                }else{
                    RegisterRequest.Builder().apply {
                        setType("default")
                        setParam1(email)
                        setParam2(password)
                        setParam3("")
                        setParam4("")
                    }
                }

                val request: RegisterRequest = requestBuilder.build()
                // With no stored sign-up URL the click ends here: no request is sent and no error
                // is shown.
                val registerUrl = PreferenceKeys.companion.getAuthSignUpUrl(activity!!)
                if (registerUrl != null) {
                    val url = UrlUtils.Companion.stripBaseUrl(registerUrl)
                    viewModel?.register(request, url)
                }
            }
        }
    }
    // Runs every check instead of stopping at the first one, so all field errors show at once. It
    // returns false if any check fails. Only the confirmation's length is checked. For example,
    // pass "ab" with confirm "abcd" fails on the mismatch, and pass "abc" with confirm "abc" fails
    // the length rule.
    private fun isFormValid(): Boolean {
        var isValid = true
        // The email is checked after trimming, but the request in btnRegister uses the untrimmed
        // text.
        if (EmailValidator.Companion.isValidEmail(edtEmail.text.trim())) {
            isValid = true
        } else {
            tlEmail.error = getString(R.string.invalid_email_format)
            isValid = false
        }
        val pass = edtPassword.text.toString()
        val confirmPass = edtConfirmPassword.text.toString()

        if (confirmPass.length >= 4) {
            if (confirmPass == pass) {
                tlConfirmPassword.error = null
            } else {
                tlConfirmPassword.error = getString(R.string.password_not_match)
                isValid = false
            }
        } else if (confirmPass.isEmpty() or pass.isEmpty()) {
            if (confirmPass.isEmpty()) {
                tlConfirmPassword.error = getString(R.string.please_fill_in_password)
                isValid = false
            }
            if (pass.isEmpty()) {
                tlPassword.error = getString(R.string.please_fill_in_password)
                isValid = false
            }
        } else if (confirmPass.length < 4) {
            tlConfirmPassword.error = getString(R.string.password_must_be_longer_than_4_digits)
            isValid = false
        }
        return isValid
    }

    private fun hideKeyboard() {
        val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(activity!!.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Each watcher clears only its own layout's error on any edit. An error set by isFormValid
    // stays until the user types in that field.
    private fun addTextWatchers() {
        edtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tlEmail.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tlPassword.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        edtConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tlConfirmPassword.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun maskPasswordFields() {
        edtPassword.transformationMethod = PasswordTransformationMethod()
        edtConfirmPassword.transformationMethod = PasswordTransformationMethod()
    }

    // Must run after the view exists, because the observers are bound to viewLifecycleOwner and
    // stop when the view is destroyed.
    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        viewModel?.userInfo?.observe(viewLifecycleOwner, object : Observer<UserInfoModel?> {
            override fun onChanged(userInfoModel: UserInfoModel?) {
                if (userInfoModel != null) {
                    // The !! requires success to be set on every non-null result. A failure whose
                    // message is null shows nothing.
                    if (userInfoModel.success!!) {
                        val bundle = Bundle()
                        bundle.putString("URL_PROFILE_PATH", userInfoModel.data?.url)
                        findNavController(this@RegisterFragment).navigate(R.id.action_registerFragment_to_Profile_webview, bundle)
                        viewModel?.clearUserInfo()
                    } else {
                        val errorMessage = userInfoModel.message
                        if (errorMessage != null) {
                            val dialog = ErrorMessageDialog.Companion.newInstance(errorMessage)
                            dialog.show(activity!!.supportFragmentManager, "")
                        }
                    }
                }
            }
        })
        viewModel?.loading?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(aBoolean: Boolean?) {
                // A null loading value would throw here.
                if (aBoolean!!) {
                    progress_circular_lib.setVisibility(View.VISIBLE)
                } else {
                    progress_circular_lib.setVisibility(View.GONE)
                }
            }
        })
    }

    private fun setTextViewListeners() {
        tvBack.setOnClickListener(this)
        tvTermAndPolicy.setOnClickListener(this)
    }

    // tvBack is matched through the view's id and tvTermAndPolicy through R.id. Both compare the
    // same kind of id.
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == tvBack.getId()) {
            hideKeyboard()
            activity!!.onBackPressed()
        } else if (id == R.id.tvTermAndPolicy) {
            hideKeyboard()
            // Opens the terms URL from PreferenceKeys in any app that handles the standard view
            // action.
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(PreferenceKeys.companion.getTermPolicy(activity!!))
            startActivity(intent)
        }
    }

    // Kept for a recreated screen, which reads them back in initViews.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("FACEBOOK_ID", facebookId)
        outState.putString("FACEBOOK_TOKEN", facebookToken)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initViews reassigns both fields from the arguments or the saved bundle when the view is
        // created again.
        facebookId = null
        facebookToken = null
    }
}
