/*
 * Settings screen for a stop time and its on/off switch. initViews binds the listeners and then
 * gets a ProfileViewModel that is shared across the activity. Its isStopTimerOn state drives both
 * the switch and the state label. Picking a time in the dialog saves it to preferences and reloads
 * it as a formatted string. That string is shown and passed to the view model, and the timer is
 * switched on.
 */
package com.elrevio.atimemedia.component.setting.time

import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.elrevio.atimemedia.R
import com.elrevio.atimemedia.ViewIds
import com.elrevio.atimemedia.base.BaseFragment
import com.elrevio.atimemedia.component.setting.ProfileViewModel
import com.elrevio.atimemedia.preferences.PreferenceKeys
import com.elrevio.atimemedia.utils.TimeUtils
import java.util.Calendar

class SetTimeFragment : BaseFragment(R.layout.fragment_settime), View.OnClickListener {

    /**
     * Stays null until initViewModel runs. It can be read from outside but written only here.
     */
    var viewModel: ProfileViewModel? = null
        private set


    override fun initViews(savedInstanceState: Bundle?) {
        bindListeners()
        initViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindListeners() {
        requireView().findViewById<TextView>(ViewIds.tvBack).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.tvTime).setOnClickListener(this)


        // bindListeners runs before initViewModel, so a check change that arrives while viewModel
        // is null is ignored.
        requireView().findViewById<SwitchCompat>(ViewIds.tgStopTime).setOnCheckedChangeListener { button, isChecked ->
          if (viewModel != null){
              viewModel!!.setStopTimer(isChecked, activity as Context)
          }
        }
    }

    private fun initViewModel() {
        // Scoped to the activity, so fragments of the same activity share one instance. The
        // factory is given the Application.
        viewModel = ViewModelProviders.of(
            activity!!,
            ProfileViewModel.ProfileViewModelFactory(activity!!.application!!)
        ).get(ProfileViewModel::class.java)

        observeState(viewModel!!)


        // The label starts from the stop time held in preferences, not from the view model.
        val dateString = TimeUtils.getStopTimeString(activity!!)
        requireView().findViewById<TextView>(ViewIds.tvTime).text = dateString
    }

    private fun observeState(viewModel: ProfileViewModel) {
        // The switch and the state label follow isStopTimerOn; setting isChecked from here also fires
        // the change listener, which calls setStopTimer again with that value.
        viewModel.isStopTimerOn().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwitchCompat>(ViewIds.tgStopTime).isChecked = it
            updateStateText(it)
        })
    }

    private fun updateStateText(z: Boolean) {
        if (z) {
            requireView().findViewById<TextView>(ViewIds.tvStateTime).text =
                activity!!.getString(R.string.enable)
        } else {
            requireView().findViewById<TextView>(ViewIds.tvStateTime).text =
                activity!!.getString(R.string.disable)
        }
    }

    override fun onClick(v: View?) {
        // A null view returns without doing anything.
        val id: Int = v?.id ?: return
        when (id) {
            // The branch values are view ids looked up at click time, not constants.
            requireView().findViewById<TextView>(ViewIds.tvBack).id -> activity!!.onBackPressed()
            requireView().findViewById<TextView>(ViewIds.tvTime).id -> {
                showTimePicker()
            }
        }
    }

    private fun showTimePicker() {
        val timePickerDialog = TimePickerDialog(
            activity,
            R.style.TimePickerDialogTheme,
            OnTimeSetListener { timePicker, hourOfDay, minute ->
                val timeNew: String = hourOfDay.toString() + ":" + minute
                PreferenceKeys.companion.setStopTimer(activity!!, timeNew)
                // Reads the stop time back from preferences so the label shows the formatted form
                // rather than the raw string.
                val dateStringNew = TimeUtils.getStopTimeString(activity!!)
                requireView().findViewById<TextView>(ViewIds.tvTime).text = dateStringNew

                viewModel?.setStopTime(dateStringNew)

                if (viewModel != null){
                    // Picking a time always enables the timer. The observer then checks the switch
                    // and shows the enabled text.
                    viewModel!!.setStopTimer(true, activity!!)
                }
            },
            11,
            12,
            DateFormat.is24HourFormat(activity)
        )

        // The hour 11 and minute 12 passed to the constructor are replaced here by the current
        // time before the dialog is shown.
        timePickerDialog.updateTime(
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
            Calendar.getInstance().get(Calendar.MINUTE)
        )

        timePickerDialog.show()
    }

    companion object
}
