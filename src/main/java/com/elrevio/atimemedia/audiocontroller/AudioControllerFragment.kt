/*
 * Binds the player's DJ and song to the controls, and routes taps either to the host (Shift DJ,
 * video, audio) or, for a logged-in user, to the shared VoteViewModel. initViews needs the view in
 * place. It reads the parcelled PlayerModel, fills the texts and the cover, sets one click
 * listener on six buttons, subscribes to the view model and, if the user is logged in, asks for
 * the user's existing votes. Results come back through LiveData. Each observer draws its result
 * with showVote and then clears that LiveData.
 */
package com.elrevio.atimemedia.audiocontroller

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.data.model.PlayerModel
import com.elrevio.atimemedia.data.model.VoteModel
import com.elrevio.atimemedia.player.controller.audio.AudioController
import com.elrevio.atimemedia.player.sheet.PlayerFragment
import com.elrevio.atimemedia.utils.CompactNumberFormatter
import com.elrevio.atimemedia.utils.ErrorMessageDialog
import com.elrevio.atimemedia.utils.UserSession
import com.elrevio.atimemedia.vote.dialog.MessageDialog
import org.parceler.Parcels

/**
 * Audio controls under the cover: the DJ and the song with their hearts, a message to the DJ, the
 * Shift DJ page and the switch between the audio stream and the live video.
 */
class AudioControllerFragment : BaseFragment(R.layout.fragment_audio_controller), View.OnClickListener {

    /**
     * Taken from the activity's ViewModelProviders, so the same instance is shared with other
     * fragments of that activity and lives longer than this fragment's view.
     */
    private var playerViewModel: VoteViewModel? = null
    /**
     * Held only in this field, not in the arguments bundle; while it is null, the video and audio
     * buttons do nothing.
     */
    private var playerStateListener: PlayerFragment.PlayerStateListener? = null
    /**
     * When this is null, no text is filled, no vote is loaded, and onClick returns before any
     * button acts.
     */
    private var playerModel: PlayerModel? = null

    companion object {
        fun newInstance(data: Bundle?, playerStateListener: PlayerFragment.PlayerStateListener) =
            AudioControllerFragment().apply {
                arguments = data
                this.playerStateListener = playerStateListener
            }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        playerModel = Parcels.unwrap<PlayerModel>(arguments?.getParcelable("playerModel"))
        playerViewModel = ViewModelProviders.of(activity!!).get(VoteViewModel::class.java)

        playerModel?.let {
            requireView().findViewById<TextView>(ViewIds.tvDjName)?.text = it.djName
            // Ratings are abbreviated with 0 decimal places; showVote formats a fresh count the
            // same way.
            requireView().findViewById<TextView>(ViewIds.tvDjRating)?.text = CompactNumberFormatter.Companion.abbreviate(it.djRating.toDouble(), 0)
            requireView().findViewById<TextView>(ViewIds.tvContentRating)?.text = CompactNumberFormatter.Companion.abbreviate(it.songRating.toDouble(), 0)
            requireView().findViewById<ImageView>(ViewIds.imvDj)?.let { view ->
                Glide.with(this).load(it.djCover).apply(RequestOptions().circleCrop()).into(view)
            }
        }

        // One listener serves all six buttons and onClick tells them apart by id; the safe call
        // skips any button missing from the layout.
        listOf(ViewIds.imvDjHeart, ViewIds.imvHeart, ViewIds.imbMessage, ViewIds.imvShiftDj, ViewIds.imvVideo, ViewIds.imvAudio)
            .forEach { requireView().findViewById<View>(it)?.setOnClickListener(this) }

        observeViewModel()

        // The user's own votes are read on open; a user who is not logged in has none.
        if (UserSession.Companion.isLoggedIn(activity!!)) {
            // Each request is skipped when the model lacks its URL.
            playerModel?.urlContentRatingMessage?.let { playerViewModel?.loadVote(it) }
            playerModel?.urlDjRating?.let { playerViewModel?.loadVoteRecord(it) }
        }
    }

    private fun observeViewModel() {
        // Each vote LiveData is cleared right after it is drawn, because LiveData hands its last
        // value to a new observer; without the clear, a later observer would draw the same vote
        // again. The song heart takes voteLoaded and ratingResult; the DJ heart takes voteRefresh
        // and downVote.
        playerViewModel?.voteLoaded?.observe(this, Observer<VoteModel> { vote ->
            if (vote != null) {
                showVote(vote, ViewIds.imvHeart, ViewIds.tvContentRating)
                playerViewModel?.clearVoteLoaded()
            }
        })
        playerViewModel?.voteRefresh?.observe(this, Observer<VoteModel> { vote ->
            if (vote != null) {
                showVote(vote, ViewIds.imvDjHeart, ViewIds.tvDjRating)
                playerViewModel?.clearVoteRefresh()
            }
        })
        playerViewModel?.ratingResult?.observe(this, Observer<VoteModel> { vote ->
            if (vote != null) {
                showVote(vote, ViewIds.imvHeart, ViewIds.tvContentRating)
                playerViewModel?.clearRatingResult()
            }
        })
        playerViewModel?.downVote?.observe(this, Observer<VoteModel> { vote ->
            if (vote != null) {
                showVote(vote, ViewIds.imvDjHeart, ViewIds.tvDjRating)
                playerViewModel?.clearDownVote()
            }
        })
        // Null counts as not loading, since only true shows the spinner; ratingLoading drives the
        // song spinner and ratingInProgress the DJ spinner.
        playerViewModel?.ratingLoading?.observe(this, Observer { loading ->
            view?.findViewById<View>(ViewIds.progressImvHeartSong)?.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        playerViewModel?.ratingInProgress?.observe(this, Observer { loading ->
            view?.findViewById<View>(ViewIds.progressImvHeartDj)?.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        playerViewModel?.messageStatus?.observe(this, Observer { status ->
            if (status != null) {
                // Only the exact status SEND_MESSAGE_SUCCESS counts as sent; any other non-null
                // status shows the failure text.
                Toast.makeText(activity, if (status == "SEND_MESSAGE_SUCCESS") R.string.send_message_success else R.string.send_message_fail,
                    Toast.LENGTH_SHORT).show()
                playerViewModel?.clearMessageStatus()
            }
        })
    }

    /**
     * An enabled vote shows the gray heart and gray count, as in VideoControllerFragment.
     */
    private fun showVote(vote: VoteModel, heartId: Int, countId: Int) {
        val heart = view?.findViewById<ImageView>(heartId)
        val count = view?.findViewById<TextView>(countId)
        // A field missing from the vote leaves its part of the view as it was: with no rating the
        // old count stays, and with no enable flag the heart and its colour stay.
        vote.data?.rating?.let { count?.text = CompactNumberFormatter.Companion.abbreviate(it.toDouble(), 0) }
        vote.data?.enable?.let {
            // When enable is false, the heart turns to the gradient drawable and the count to
            // colorRed.
            heart?.setImageResource(if (it) R.drawable.ic_heart_gray else R.drawable.ic_heart_gradient)
            count?.setTextColor(ContextCompat.getColor(activity!!, if (it) R.color.colorTextGray else R.color.colorRed))
        }
    }

    override fun onClick(v: View?) {
        // Without a PlayerModel no button acts, not even those that need no login.
        val model = playerModel ?: return
        when (v?.id) {
            // Shift DJ, video and audio work without a login; a missing imagePath or shiftDjUrl is
            // passed on as an empty string.
            ViewIds.imvShiftDj ->
                (activity as? AudioController.BottomSheetPlayerCallbackListener)
                    ?.onShiftDj(false, model.imagePath ?: "", model.shiftDjUrl ?: "")
            ViewIds.imvVideo -> playerStateListener?.onExpandRequested()
            ViewIds.imvAudio -> playerStateListener?.onMinimizeRequested()
            else -> if (!UserSession.Companion.isLoggedIn(activity!!)) {
                ErrorMessageDialog.Companion.newInstance(activity!!.getString(R.string.please_login))
                    .show(activity!!.supportFragmentManager, "")
            } else when (v?.id) {
                // The song heart and the message button both use urlContentRatingMessage; when it
                // is null the tap does nothing.
                ViewIds.imvHeart -> model.urlContentRatingMessage?.let { playerViewModel?.rate(it) }
                ViewIds.imvDjHeart -> model.urlDjRating?.let { playerViewModel?.rateWithRefresh(it) }
                ViewIds.imbMessage -> MessageDialog().apply {
                    // The dialog calls back with the typed text, which goes to the same URL as the
                    // song heart.
                    setListener(MessageDialog.MessageSendListener { message ->
                        model.urlContentRatingMessage?.let { playerViewModel?.sendMessage(message, it) }
                    })
                }.show(activity!!.supportFragmentManager, "")
            }
        }
    }

    /**
     * The controls fade with the sheet's slide offset.
     */
    fun onOffsetChanged(offset: Float) {
        // The offset is used as the alpha unchanged: 0.25 shows the controls a quarter opaque, and
        // 0 hides them while they still take up their space.
        view?.findViewById<View>(ViewIds.rootAudioController)?.alpha = offset
    }

    /**
     * Drag offsets take the same path, so dragging fades the controls just as a settled offset
     * does.
     */
    fun onDragOffset(rawOffset: Float) = onOffsetChanged(rawOffset)

    // Views are looked up with findViewById each time, so there is no cache to clear.
    override fun clearViewCache() {
    }
}
