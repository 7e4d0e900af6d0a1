/*
 * Runs the settings screen: it shows the member's name, points and photo, the playback toggles,
 * and login-dependent rows, and routes taps to navigation destinations, web views, the QR scanner,
 * logout and photo picking. State lives in an activity-scoped ProfileViewModel and in
 * PreferenceKeys. LiveData observers push view-model values into views and preferences, and the
 * switches write user changes back to both. Profile links are fetched in initViews and again in
 * onResume after returning from the account or profile screens. Taking a photo goes through a
 * permission check, a possible permission request, EasyImage and onActivityResult, which uploads
 * the picked file. Views are looked up through a per-view cache that onDestroyView empties.
 */
package com.elrevio.atimemedia.component.setting

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.base.IntentActions
import com.elrevio.atimemedia.component.member.profile.ProfileView
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.network.service.request.UploadImageRequest
import com.elrevio.atimemedia.utils.AnalyticsHelper
import com.elrevio.atimemedia.utils.CookieUtils
import com.elrevio.atimemedia.utils.ImageLoader
import com.elrevio.atimemedia.utils.NumberFormatUtils
import com.elrevio.atimemedia.utils.UrlUtils
import com.google.zxing.integration.android.IntentIntegrator
import com.wang.avi.AVLoadingIndicatorView
import pl.aprilapps.easyimage.DefaultCallback
import pl.aprilapps.easyimage.EasyImage
import java.io.File

class SettingFragment : BaseFragment(R.layout.fragment_setting), View.OnClickListener,
    ProfileView {
    /**
     * Set just before leaving for the account screen or the profile web view, so that onResume
     * knows to refetch profile links once on return and then reset the flag.
     */
    private var navigating: Boolean = false
    private var viewModel: ProfileViewModel? = null

    /**
     * Dialog labels read from resources in setupViews; showProfileImageOptions matches the tapped
     * item against these same strings to pick camera or gallery.
     */
    private var cameraLabel: String = ""
    private var photoLabel: String = ""

    /**
     * Any broadcast on the registered action refreshes the points label from preferences; the
     * intent's content is ignored.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            refreshPoints()
        }
    }

    companion object {
        /**
         * Request code for the combined camera and storage request; onRequestPermissionsResult
         * acts only on results carrying this code.
         */
        private const val REQUEST_ID_MULTIPLE_PERMISSIONS = 100
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel(viewModel: ProfileViewModel) {
        // The emitted value is ignored; refreshPoints reads the stored point count from
        // preferences instead.
        viewModel.points.observe(viewLifecycleOwner) {
            refreshPoints()
        }
        // Only non-null images are loaded; clearProfileImage is called right after each load.
        viewModel.profileImage.observe(viewLifecycleOwner) {
            it?.let {
                ImageLoader.Companion.loadImage(
                    requireActivity(),
                    it,
                    findCachedView(ViewIds.imvProfile) as ImageView
                )
                viewModel.clearProfileImage()
            }
        }

        // Text is the stop_timer string, " @ " and the value; for example, if the string reads
        // "Stop timer" and the value is "22:30", the label shows "Stop timer @ 22:30". If the
        // activity is gone, the first part becomes "null".
        viewModel.stopTime.observe(viewLifecycleOwner) {
            (findCachedView(ViewIds.tvStopTime) as TextView).text =
                "${activity?.resources?.getString(R.string.stop_timer)} @ $it"
        }

        viewModel.isStopTimerOn().observe(viewLifecycleOwner) {
            (findCachedView(ViewIds.tgStopTime) as SwitchCompat).isChecked = it
        }

        // Setting isChecked fires the switch's change listener only when the state actually
        // changes, so an echo from setAutoplay back into this observer sets the same value and
        // stops there.
        viewModel.isAutoPlayOn().observe(viewLifecycleOwner) {
            (findCachedView(ViewIds.tgAutoplay) as SwitchCompat).isChecked = it
        }

        viewModel.isPlayerNotificationOn().observe(viewLifecycleOwner) {
            (findCachedView(ViewIds.tgControlPlayerOnNoti) as SwitchCompat).isChecked = it
        }

        viewModel.userName.observe(viewLifecycleOwner) {
            (findCachedView(ViewIds.tvName) as TextView).text = it
        }

        viewModel.isSaving().observe(viewLifecycleOwner) {
            (findCachedView(ViewIds.progress_circular_lib) as AVLoadingIndicatorView).visibility = if (it) View.VISIBLE else View.GONE
        }

        // Name and rating are written to preferences before refreshPoints runs, because
        // refreshPoints reads the point count from preferences and not from this payload. The
        // rating is truncated by toInt, so 12.9 is stored as 12. clearLinks is called after both
        // are applied.
        viewModel.links.observe(viewLifecycleOwner) {
            it?.let {
                val name = it.data?.accountProfile?.title
                name?.let {
                    PreferenceKeys.companion.setUserName(requireActivity(),it)
                    (findCachedView(ViewIds.tvName) as TextView).text = it
                }
                val point = it.data?.accountProfile?.rating
                point?.let {
                    PreferenceKeys.companion.setUserPoint(requireActivity(),it.toInt())
                    refreshPoints()
                }
                viewModel.clearLinks()
            }
        }
    }

    /**
     * The two keys are the arguments the web-view destination receives: the page to load and the
     * title to show.
     */
    private fun openWebView(url: String, title: String) {
        val args = Bundle()
        args.putString("URL_WEB_VIEW_PATH", url)
        args.putString("TITLE_FRAGMENT", title)
        findNavController().navigate(R.id.action_SettingFragment_to_BaseWebView, args)
    }

    /**
     * The flag goes to the view model, which drives the switch through its observer, and to
     * preferences for later reads.
     */
    private fun setAutoplay(enable: Boolean) {
        viewModel?.setAutoPlayOn(enable)
        PreferenceKeys.companion.setAutoPlayUrlState(requireActivity(),enable)
    }

    /**
     * Sets navigating so onResume refetches the profile links after the user returns from editing
     * the profile.
     */
    private fun openProfileWebView(url: String) {
        navigating = true
        val args = Bundle()
        args.putString("URL_PROFILE_PATH", url)
        findNavController().navigate(R.id.action_SettingFragment_to_Profile_Webview, args)
    }

    private fun setControlPlayerOnNotification(enable: Boolean) {
        viewModel?.setPlayerNotificationOn(enable)
        PreferenceKeys.companion.setControlPlayerNotificationState(requireActivity(),enable)
    }

    private fun setStopTimeEnabled(enable: Boolean) {
        viewModel?.setStopTimer(enable,requireActivity())
    }

    /**
     * Closes the given dialog on any click; used for the logout dialog's cancel button.
     */
    private class DismissDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * Collects only the permissions not yet granted and requests just those. For example, with
     * camera granted and storage denied, only storage is requested and false is returned. The
     * caller then stops and waits for onRequestPermissionsResult, while true means both are
     * already held.
     */
    private fun checkPermissions(): Boolean {
        val result = ContextCompat.checkSelfPermission(requireActivity(), permission.CAMERA)
        val result1 = ContextCompat.checkSelfPermission(requireActivity(), permission.WRITE_EXTERNAL_STORAGE)
        val listPermissionsNeeded = ArrayList<String>()
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permission.CAMERA)
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permission.WRITE_EXTERNAL_STORAGE)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            requestPermissions(
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    private fun onSetupComplete() {
    }

    /**
     * The scan row and its QR divider are shown only when the stored staff flag is set.
     */
    private fun showLoggedInLayout() {
        (findCachedView(ViewIds.rlRootAccount) as RelativeLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.rlRootProfileInfo) as RelativeLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.rlRootProfile) as RelativeLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.btnLogin) as Button).visibility = View.GONE
        (findCachedView(ViewIds.rlRootLogout) as RelativeLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.rlRootSubscription) as RelativeLayout).visibility = View.VISIBLE
        if (PreferenceKeys.companion.getIsStaff(requireActivity())) {
            (findCachedView(ViewIds.viewQr) as View).visibility = View.VISIBLE
            (findCachedView(ViewIds.rlRootScan) as RelativeLayout).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.viewQr) as View).visibility = View.GONE
            (findCachedView(ViewIds.rlRootScan) as RelativeLayout).visibility = View.GONE
        }
    }

    /**
     * Hides every account-related row and leaves only the login button, the reverse of
     * showLoggedInLayout apart from the staff-only QR divider.
     */
    private fun showLoggedOutLayout() {
        (findCachedView(ViewIds.rlRootAccount) as RelativeLayout).visibility = View.GONE
        (findCachedView(ViewIds.rlRootProfileInfo) as RelativeLayout).visibility = View.GONE
        (findCachedView(ViewIds.rlRootProfile) as RelativeLayout).visibility = View.GONE
        (findCachedView(ViewIds.btnLogin) as Button).visibility = View.VISIBLE
        (findCachedView(ViewIds.rlRootLogout) as RelativeLayout).visibility = View.GONE
        (findCachedView(ViewIds.rlRootScan) as RelativeLayout).visibility = View.GONE
        (findCachedView(ViewIds.rlRootSubscription) as RelativeLayout).visibility = View.GONE
    }

    /**
     * The labels are read first because showProfileImageOptions compares against them. A stored
     * user id of 0 is treated as logged out and anything else as logged in.
     */
    private fun setupViews() {
        cameraLabel = getString(R.string.camera)
        photoLabel = getString(R.string.photo)

        // Observers are attached only when initViews has already created the view model.
        viewModel?.let {
            observeViewModel(it)
        }

        (findCachedView(ViewIds.tvVersionNumber) as TextView).text = resources.getString(
            R.string.setting_version,
            context?.packageManager?.getPackageInfo(context?.packageName, 0)?.versionName
        )

        if (PreferenceKeys.companion.getUserId(requireActivity()) != 0) {
            showLoggedInLayout()
        } else {
            showLoggedOutLayout()
        }
    }

    /**
     * Sets navigating so profile links are refetched when this screen resumes.
     */
    private fun openAccount() {
        navigating = true
        Navigation.findNavController(findCachedView(ViewIds.rlRootAccount) as RelativeLayout)
            .navigate(R.id.action_SettingFragment_to_AccountFragment)
    }

    private fun openLogin() {
        findNavController().navigate(R.id.action_SettingFragment_to_LoginFragment)
    }

    private fun openSetTime() {
        Navigation.findNavController(findCachedView(ViewIds.tvStopTime) as TextView)
            .navigate(R.id.action_SettingFragment_to_SetTimeFragment)
    }

    private fun openLanguage() {
        findNavController().navigate(R.id.action_SettingFragment_to_LanguageFragment)
    }

    /**
     * Starts the ZXing scan with ScanQrCodeActivity as the capture screen and allows rotation; the
     * scan result goes to the activity, not to this fragment.
     */
    private fun openScanQr() {
        IntentIntegrator(requireActivity())
            .setOrientationLocked(false)
            .setCaptureActivity(ScanQrCodeActivity::class.java)
            .initiateScan()
    }

    private fun initTracking() {
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logContentSelect("", SettingFragment::class.java.simpleName)
        AnalyticsHelper.Companion.initialize(requireContext())
        AnalyticsHelper.Companion.logScreenView(
            requireActivity(),
            SettingFragment::class.java.simpleName
        )
    }

    /**
     * Every clickable row and image shares this fragment as its listener, and onClick dispatches
     * by view id. The switches get their own lambdas that forward the new checked state.
     */
    private fun bindClickListeners() {
        (findCachedView(ViewIds.rlLanguage) as RelativeLayout).setOnClickListener(this)
        (findCachedView(ViewIds.tvBack) as TextView).setOnClickListener(this)
        (findCachedView(ViewIds.btnLogin) as Button).setOnClickListener(this)
        (findCachedView(ViewIds.rlRootSubscription) as RelativeLayout)
            .setOnClickListener(this)
        (findCachedView(ViewIds.rlRootAccount) as RelativeLayout)
            .setOnClickListener(this)
        (findCachedView(ViewIds.rlRootStopTime) as RelativeLayout)
            .setOnClickListener(this)
        (findCachedView(ViewIds.rlRootProfile) as RelativeLayout)
            .setOnClickListener(this)
        (findCachedView(ViewIds.imvQRCode) as ImageView).setOnClickListener(this)
        (findCachedView(ViewIds.rlRootLogout) as RelativeLayout)
            .setOnClickListener(this)
        (findCachedView(ViewIds.imvProfile) as ImageView).setOnClickListener(this)
        (findCachedView(ViewIds.rlRootScan) as RelativeLayout).setOnClickListener(this)
        (findCachedView(ViewIds.rlRootHelp) as RelativeLayout).setOnClickListener(this)

        (findCachedView(ViewIds.tgStopTime) as SwitchCompat).setOnCheckedChangeListener { _, isChecked -> setStopTimeEnabled(isChecked) }

        (findCachedView(ViewIds.tgAutoplay) as SwitchCompat).setOnCheckedChangeListener { _, isChecked -> setAutoplay(isChecked) }

        (findCachedView(ViewIds.tgControlPlayerOnNoti) as SwitchCompat).setOnCheckedChangeListener { _, isChecked -> setControlPlayerOnNotification(isChecked) }
    }

    /**
     * Called from the broadcast receiver, both observers and onResume. activity!! throws when the
     * fragment is detached; the catch absorbs that and any lookup failure, so the label keeps its
     * previous text.
     */
    private fun refreshPoints() {
        try {
            val point = PreferenceKeys.companion.getUserPoint(activity!!)
            (findCachedView(ViewIds.tvPoints) as TextView).text = NumberFormatUtils.Companion.formatNumber(point)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a confirm dialog from a custom layout. The transparent window background lets only
     * the inflated layout's own background show.
     */
    private fun showLogoutDialog() {
        val dialog = AlertDialog.Builder(activity)
        val viewInflated = layoutInflater.inflate(R.layout.alert_dialog_confirm_logout, null)
        dialog.setView(viewInflated)
        val btnOK = viewInflated.findViewById<View>(R.id.btnOk) as Button
        val btnCancel = viewInflated.findViewById<View>(R.id.btnCancel) as Button
        val tvTitle = viewInflated.findViewById<View>(R.id.tvTitle) as TextView
        tvTitle.text = requireActivity().getString(R.string.do_you_want_to_logout)
        val create = dialog.show()
        create.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // On confirm, the stripped sign-out URL and the FCM key are passed to updateFcmToken, and
        // a status observer is attached. Any status value, whatever its content, clears web data
        // and finishes the activity; a LiveData already holding a value delivers it to the new
        // observer at once.
        btnOK.setOnClickListener {
            create.dismiss()
            val authSignOutUrl = PreferenceKeys.companion.getAuthSignOutUrl(requireActivity())
            val endUrl = UrlUtils.Companion.stripBaseUrl(authSignOutUrl!!)
            val fcmKey = PreferenceKeys.companion.getFcmKey(requireActivity())!!
            viewModel?.let {
                it.updateFcmToken(endUrl, fcmKey)
                it.status.observe(this) {
                    CookieUtils.Companion.clearWebData(requireActivity())
                    requireActivity().finish()
                }
            }
        }
        btnCancel.setOnClickListener(DismissDialogListener(create))
    }

    /**
     * Offers camera or gallery; the tapped label decides which path runs, and cameraLabel is
     * checked first.
     */
    private fun showProfileImageOptions() {
        val options = arrayOf<CharSequence>(
            cameraLabel,
            photoLabel
        )
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        dialogBuilder.setItems(options) { _, index ->
            if (options[index] == cameraLabel) {
                onPickImageRequested()
            } else if (options[index] == photoLabel) {
                callPickFromGallery()
            }
        }
        dialogBuilder.show()
    }

    /**
     * On API 23 and up, missing permissions cause an early return, and onRequestPermissionsResult
     * calls this method again once both are granted. The 0 passed to EasyImage comes back as the
     * type argument in the result callbacks.
     */
    private fun onPickImageRequested() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissions()) return
        }
        EasyImage.openCamera(this@SettingFragment, 0)
    }

    private fun callPickFromGallery() {
        EasyImage.openGallery(this@SettingFragment, 0)
    }

    /**
     * Maps resource ids to views of the current view hierarchy; it is created lazily and emptied
     * in onDestroyView so views from a destroyed hierarchy are not reused.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Returns a cached view if present; otherwise it searches the fragment's root view and caches
     * only a non-null hit. It returns null when the view does not exist yet or the id is absent,
     * so a later call retries the lookup.
     */
    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        return viewCache!!.get(resId) ?: view?.findViewById<View?>(resId)?.also {
            viewCache!![resId] = it
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The view model is scoped to the activity, so its state and LiveData outlive this
        // fragment's view. Observers registered with the view as owner go with the view.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                ProfileViewModel.ProfileViewModelFactory(requireActivity().application)
            )[ProfileViewModel::class.java]
        // Profile links are fetched only when a link has been stored; stripBaseUrl turns it into
        // the relative path that fetchProfileLinks takes.
        val link = PreferenceKeys.companion.getProfileLink(requireActivity())
        if (link != null) {
            viewModel?.fetchProfileLinks(UrlUtils.Companion.stripBaseUrl(link))
        }

        // setupViews must run after the view model is created, because it attaches the observers
        // only when viewModel is non-null.
        initTracking()
        setupViews()
        bindClickListeners()
        onSetupComplete()
    }

    override fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Returns null until initViews has run.
     */
    fun getViewModel(): ProfileViewModel? {
        return viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // EasyImage matches the request code and dispatches to the callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity,
            object : DefaultCallback() {
                override fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource?, type: Int) {
                    // The picked file is sent to the stored avatar URL and shown immediately from
                    // its local path, without waiting for the upload to finish.
                    if (imageFile != null) {
                        val filePath: String = "file://$imageFile"
                        val uploadImageRequest = UploadImageRequest.Builder().setParam1(filePath).build()

                        val avatarUrl = PreferenceKeys.companion.getAccountAvatarUrl(requireActivity())!!
                        viewModel?.uploadPhoto(avatarUrl, imageFile)

                        ImageLoader.Companion.loadImage(requireActivity(),imageFile.absolutePath.toString(),findCachedView(ViewIds.imvProfile) as ImageView)
                    }
                }

                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    // Only camera cancellations leave a file behind, so that file is deleted;
                    // gallery cancellations need no cleanup.
                    if (source === EasyImage.ImageSource.CAMERA) {
                        val photoFile = EasyImage.lastlyTakenButCanceledPhoto(activity)
                        photoFile?.delete()
                    }
                }

                override fun onImagePickerError(error: java.lang.Exception?, source: EasyImage.ImageSource?, type: Int) {
                    error?.printStackTrace() ?: throw NullPointerException()
                }
            })
    }

    override fun onClick(v: View?) {
        // Branches compare the clicked id with the id of each cached view in order, and the first
        // match runs; a click whose id matches no branch does nothing.
        when (v!!.id) {
            (findCachedView(ViewIds.rlLanguage) as RelativeLayout).id -> {
                openLanguage()
            }
            (findCachedView(ViewIds.tvBack) as TextView).id -> {
                requireActivity().onBackPressed()
            }
            (findCachedView(ViewIds.btnLogin) as Button).id -> {
                openLogin()
            }
            (findCachedView(ViewIds.rlRootSubscription) as RelativeLayout).id -> {
                openWebView(PreferenceKeys.companion.getAccountSubscribeUrl(requireActivity()), getString(R.string.subscription))
            }
            (findCachedView(ViewIds.rlRootAccount) as RelativeLayout).id -> {
                openAccount()
            }
            (findCachedView(ViewIds.rlRootStopTime) as RelativeLayout).id -> {
                openSetTime()
            }
            (findCachedView(ViewIds.rlRootProfile) as RelativeLayout).id -> {
                openProfileWebView(PreferenceKeys.companion.getAccountProfileWebviewUrl(requireActivity()))
            }
            (findCachedView(ViewIds.imvQRCode) as ImageView).id -> {
                openWebView(PreferenceKeys.companion.getAccountProfileQrcodeUrl(requireActivity()), "MY QR CODE")
            }
            (findCachedView(ViewIds.rlRootLogout) as RelativeLayout).id -> {
                showLogoutDialog()
            }
            (findCachedView(ViewIds.imvProfile) as ImageView).id -> {
                showProfileImageOptions()
            }
            (findCachedView(ViewIds.rlRootScan) as RelativeLayout).id -> {
                openScanQr()
            }
            (findCachedView(ViewIds.rlRootHelp) as RelativeLayout).id -> {
                openWebView(PreferenceKeys.companion.getHelp(requireActivity()), getString(R.string.menu_help))
            }
        }
    }

    /**
     * Emptying the cache here means a recreated view hierarchy is searched afresh rather than
     * served views from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Both permissions default to granted, so one that checkPermissions did not request because it
     * was already held still counts. For example, if only CAMERA was requested and granted, both
     * entries read granted and the camera flow restarts. If grantResults is empty, the request was
     * interrupted, and nothing happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            val perms = HashMap<String, Int>()
            perms[permission.CAMERA] = PermissionChecker.PERMISSION_GRANTED
            perms[permission.WRITE_EXTERNAL_STORAGE] = PermissionChecker.PERMISSION_GRANTED
            if (grantResults.isNotEmpty()) {
                for (i in permissions.indices)
                    perms[permissions[i]] = grantResults[i]
                // Check for both permissions
                if (perms[permission.CAMERA] == PermissionChecker.PERMISSION_GRANTED && perms[permission.WRITE_EXTERNAL_STORAGE] == PermissionChecker.PERMISSION_GRANTED) {
                    onPickImageRequested()
                }
            }
        }
    }

    /**
     * After returning from the account or profile screens, links are refetched once. Each resume
     * also reloads the points, photo and name from preferences so changes made on other screens
     * appear.
     */
    override fun onResume() {
        super.onResume()
        if (navigating) {
            navigating = false
            val link = PreferenceKeys.companion.getProfileLink(requireActivity())
            if (link != null) {
                viewModel?.fetchProfileLinks(UrlUtils.Companion.stripBaseUrl(link))
            }
        }
        refreshPoints()
        PreferenceKeys.companion.getPictureProfile(requireActivity())?.let {
            ImageLoader.Companion.loadImage(requireActivity(),it,findCachedView(ViewIds.imvProfile) as ImageView)
        }

        PreferenceKeys.companion.getUserName(requireActivity())?.let {
            (findCachedView(ViewIds.tvName) as TextView).text = it
        }
    }

    /**
     * Registration in onStart is paired with unregistration in onStop, so the receiver is
     * registered only while the fragment is started; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    override fun onStart() {
        requireActivity().registerReceiver(
            updateReceiver,
            IntentFilter(IntentActions.instance.checkHeadsetPlugAction)
        )
        super.onStart()
    }

    override fun onStop() {
        requireActivity().unregisterReceiver(updateReceiver)
        super.onStop()
    }
}
