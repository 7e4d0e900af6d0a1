/*
 * Shows video playback controls: play and pause buttons, a seek bar with mm:ss labels, and a
 * rating count with a heart toggle. The host player drives the seek bar through playbackListener;
 * when the user lets go of the bar, the new position goes back through the callback the host
 * supplied. Button taps and play/pause broadcasts received between onStart and onStop switch which
 * button shows, and taps also call the VoteViewModel shared with the activity. Rating text and
 * heart colour follow the view model's LiveData. Views are looked up on each use, so methods that
 * call requireView must run while the view exists.
 */
package com.elrevio.atimemedia.player.controller.video

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.audiocontroller.VoteViewModel
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.base.IntentActions
import com.elrevio.atimemedia.base.PlayerConstants
import com.elrevio.atimemedia.data.model.PlayerModel
import com.elrevio.atimemedia.data.model.VoteModel
import com.elrevio.atimemedia.player.sheet.PlayerFragment
import com.elrevio.atimemedia.utils.CompactNumberFormatter
import com.elrevio.atimemedia.utils.ErrorMessageDialog
import com.elrevio.atimemedia.utils.UrlUtils
import com.elrevio.atimemedia.utils.UserSession
import com.wang.avi.AVLoadingIndicatorView
import org.parceler.Parcels
import java.util.concurrent.TimeUnit

class VideoControllerFragment : BaseFragment(R.layout.fragment_video_controller), View.OnClickListener {

    /**
     * Marker interface with no members; onAttach throws unless the host context implements it.
     */
    interface VideoPlayerListener

    /**
     * Scoped to the activity in initViews, so it is shared with that activity's other fragments;
     * it stays null until then, hence the safe calls.
     */
    private var playerViewModel: VoteViewModel? = null
    /**
     * Taken from the argument model. It is the path for the rating request and the value sent on a
     * heart tap; when null, both do nothing.
     */
    private var contentRatingMessage: String? = null
    /**
     * Total length in milliseconds, set by setDuration.
     */
    private var duration: Long = 0
    private var seekPosition: Long = 0
    /**
     * True while the user's finger is on the seek bar; it stops host updates from moving the thumb
     * during a drag.
     */
    private var seeking: Boolean = false

    // region Broadcast receivers ->

    private val playbackReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // If the intent or its extras are missing, state is null, and any value matching
            // neither constant is ignored.
            val state = intent?.extras?.getInt(PlayerConstants.instance.stateActionKey)
            when (state) {
                PlayerConstants.instance.currentState -> onPlaybackStarted()
                PlayerConstants.instance.defaultState -> onPlaybackPaused()
                else -> Unit
            }
        }
    }

    // endregion

    companion object {
        /**
         * initViews expects a Parceler-wrapped PlayerModel under the "playerModel" key of this
         * bundle.
         */
        fun newInstance(data: Bundle?) = VideoControllerFragment().apply {
            arguments = data
        }
    }

    // animate view alpha

    private fun animateAlpha(view: View, alpha: Float) {
        // A zero duration makes the view jump from its current alpha to the target as soon as the
        // set starts.
        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", alpha).apply {
            duration = 0
        }

        with(AnimatorSet()) {
            play(alphaAnimation)
            start()
        }
    }

    /**
     * The host calls setDuration once the length is known and seekToWithCallback again with each
     * new position.
     */
    val playbackListener = object : PlayerFragment.SeekController {

        @SuppressLint("SetTextI18n")
        override fun setDuration(progress: Long) {
            // Sets the total length and the seek bar maximum. For example,
            // 125000 ms becomes "02:05".
            duration = progress
            // Minutes are not wrapped at 60, so 3725000 ms shows as "62:05"; the bar maximum is
            // the length cut to Int.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60
            view?.findViewById<SeekBar>(ViewIds.sb_exo)?.max = duration.toInt()
            view?.findViewById<TextView>(ViewIds.duration)?.text = String.format("%02d", minutes) +
                    ":" + String.format("%02d", seconds)
        }

        @SuppressLint("SetTextI18n")
        override fun seekToWithCallback(progress: Long, seekListener: PlayerFragment.ProgressCallback) {
            // While a drag is in progress the host's position is not applied, so the thumb and
            // label stay where the user put them.
            if (!seeking) {
                seekPosition = progress
                val minutes = TimeUnit.MILLISECONDS.toMinutes(seekPosition)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(seekPosition) % 60

                view?.findViewById<SeekBar>(ViewIds.sb_exo)?.progress = seekPosition.toInt()
                view?.findViewById<TextView>(ViewIds.currentTime)?.text = String.format("%02d", minutes) +
                        ":" + String.format("%02d", seconds)
            }

            // The listener is replaced on every call, so only the latest seekListener receives the
            // release. onProgressChanged also fires for progress set in code, so the label follows
            // both sources.
            view?.findViewById<SeekBar>(ViewIds.sb_exo)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                @SuppressLint("SetTextI18n")
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // For example, progress 65000 shows as "01:05".
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(progress.toLong())
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(progress.toLong()) % 60

                    view?.findViewById<TextView>(ViewIds.currentTime)?.text = String.format("%02d", minutes) +
                            ":" + String.format("%02d", seconds)

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    seeking = true
                }

                // seeking is cleared first so the next host update moves the bar again. The
                // released position goes back to the host in milliseconds.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seeking = false
                    if (seekBar != null) {
                        requireView().findViewById<SeekBar>(ViewIds.sb_exo).progress = seekBar.progress
                        seekListener.onProgress(seekBar.progress)
                    }
                }
            })
        }
    }

    // SetAlpha of root view and animate it

    fun setRootAlpha(alpha: Float) {
        // Does nothing when the fragment has no view.
        view?.findViewById<LinearLayout>(ViewIds.rootVideoController)?.alpha = alpha
    }

    fun animateRootAlpha(alpha: Float) {
        // Unlike setRootAlpha, this throws if there is no view.
        animateAlpha(requireView().findViewById<LinearLayout>(ViewIds.rootVideoController), alpha)
    }

    // Seek progress

    fun setSeekProgress(progress: Long) {
        view?.findViewById<SeekBar>(ViewIds.sb_exo)?.progress = progress.toInt()
    }

    // Init views

    override fun initViews(state: Bundle?) {
        // A missing model skips binding and leaves contentRatingMessage null, which later turns
        // off both rating fetch and submit.
        val playerModel = Parcels.unwrap<PlayerModel>(arguments?.getParcelable("playerModel"))
        if (playerModel != null) {
            bindPlayerModel(playerModel)
            contentRatingMessage = playerModel.urlContentRatingMessage
        }

        // Must come before fetchContentRating and observeViewModel, which both use the view model.
        // activity!! throws if the fragment is not attached.
        playerViewModel = ViewModelProviders.of(activity!!).get(VoteViewModel::class.java)
        setupClickListeners()
        setupPlaceholder()
        fetchContentRating()
        observeViewModel()
    }

    private fun setupPlaceholder() {
    }

    private fun bindPlayerModel(playerModel: PlayerModel) {
        requireView().findViewById<TextView>(ViewIds.txtEpisodeName).apply {
            text = playerModel.songName?.trim()
            isSelected = true
        }
        requireView().findViewById<TextView>(ViewIds.tvContentRating).apply {
            // Shows the model's rating with zero decimals until a vote result replaces it.
            text = CompactNumberFormatter.Companion.abbreviate(playerModel.songRating.toDouble(), 0)
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageButton>(ViewIds.imbPlay).setOnClickListener {
            onPlaybackStarted()
            playerViewModel?.play()
        }

        requireView().findViewById<ImageButton>(ViewIds.imbPause).setOnClickListener {
            onPlaybackPaused()
            playerViewModel?.pause()
        }

        requireView().findViewById<ImageButton>(ViewIds.imbBackward)?.setOnClickListener {
            playerViewModel?.rewind()
        }

        requireView().findViewById<ImageButton>(ViewIds.imbForward)?.setOnClickListener {
            playerViewModel?.fastForward()
        }

        requireView().findViewById<ImageView>(ViewIds.imvHeart).setOnClickListener(this)
    }

    private fun fetchContentRating() {
        // A logged-out user makes no request, so the count stays at the model's value.
        if (UserSession.Companion.isLoggedIn(activity!!)) {
            val message = contentRatingMessage ?: return
            playerViewModel?.loadRating(UrlUtils.Companion.stripBaseUrl(message))
        }
    }

    private fun observeViewModel() {
        if (UserSession.Companion.isLoggedIn(activity!!)) {
            // Observed only if the user was logged in when the views were set up. Each non-null
            // result updates the count and heart, then asks the view model to clear the result.
            playerViewModel?.voteResult?.observe(this, Observer<VoteModel?> { result ->

                if (result != null) {
                    result.data?.rating?.let {
                        requireView().findViewById<TextView>(ViewIds.tvContentRating)
                            .text = CompactNumberFormatter.Companion.abbreviate(it.toDouble(), 0)
                    }

                    result.data?.enable?.let {
                        updateHeartState(it)
                    }

                    playerViewModel?.clearVoteResult()
                }
            })
        }

        // Observed whatever the login state; handled the same way as voteResult, then reset
        // through resetVoteResult.
        playerViewModel?.upVotes?.observe(this, Observer<VoteModel> { votes ->

            if (votes != null) {
                votes.data?.rating?.let {
                    requireView().findViewById<TextView>(ViewIds.tvContentRating)
                        .text = CompactNumberFormatter.Companion.abbreviate(it.toDouble(), 0)
                }

                votes.data?.enable?.let {
                    updateHeartState(it)
                }

                playerViewModel?.resetVoteResult()
            }
        })

        // A null loading value makes the !! throw.
        playerViewModel?.loading?.observe(this, Observer { isLoading ->
            requireView().findViewById<AVLoadingIndicatorView>(ViewIds.progress_circular_lib).visibility =
                if (isLoading!!) View.VISIBLE else View.GONE
        })
    }

    /**
     * true gives a gray heart and gray count; false gives a gradient heart and a red count.
     */
    private fun updateHeartState(isActive: Boolean) {
        if (isActive) {
            requireView().findViewById<ImageView>(ViewIds.imvHeart)
                .setImageResource(R.drawable.ic_heart_gray)
            requireView().findViewById<TextView>(ViewIds.tvContentRating)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.colorTextGray))
        } else {
            requireView().findViewById<ImageView>(ViewIds.imvHeart)
                .setImageResource(R.drawable.ic_heart_gradient)
            requireView().findViewById<TextView>(ViewIds.tvContentRating)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.colorRed))
        }
    }

    // Update playback state

    fun onPlaybackStarted() {
        showPauseButton()
    }

    fun onPlaybackPaused() {
        showPlayButton()
    }

    fun onPlaybackEnded(duration: Long) {
        showPlayButton()
    }

    /**
     * Play and pause share one slot; INVISIBLE keeps the hidden button's space in the layout.
     */
    private fun showPauseButton() {
        requireView().findViewById<ImageButton>(ViewIds.imbPause).visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(ViewIds.imbPlay).visibility = View.INVISIBLE
    }

    private fun showPlayButton() {
        requireView().findViewById<ImageButton>(ViewIds.imbPause).visibility = View.INVISIBLE
        requireView().findViewById<ImageButton>(ViewIds.imbPlay).visibility = View.VISIBLE
    }

    // region Lifecycle ->

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than at some later use of the host.
        if (context !is VideoPlayerListener) {
            throw RuntimeException("$context must implement BottomSheetPlayerCallbackListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop. Unregistering a receiver that was never registered
        // throws IllegalArgumentException, so the two must stay balanced.
        activity?.registerReceiver(
            playbackReceiver,
            IntentFilter(IntentActions.instance.playPauseAction)
        )
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(playbackReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Views are looked up with findViewById each time, so there is no cache to clear.
    override fun clearViewCache() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Matches the clicked view's id to the heart's; the heart is the only view given this
            // listener.
            requireView().findViewById<ImageView>(ViewIds.imvHeart).id ->
                if (UserSession.Companion.isLoggedIn(activity!!)) {
                    // The result arrives through the voteResult or upVotes observers, which redraw
                    // the count and heart.
                    contentRatingMessage?.let { playerViewModel?.submitRating(it) }
                } else {
                    // A logged-out user gets a login prompt and no request is made.
                    ErrorMessageDialog.Companion.newInstance(activity!!.getString(R.string.please_login))
                        .show(activity!!.supportFragmentManager, "")
                }
        }
    }

    // endregion
}
