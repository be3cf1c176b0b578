/*
 * Shows a full-screen dialog that reads the current battery charge, turns it into an estimated
 * remaining time and a low, mid or high presentation, and offers a button that opens the system
 * battery saver settings. The id given to newInstance travels through the fragment arguments and
 * is attached to both logged events. onCreateView inflates the binding, onViewCreated fills it and
 * wires the button, and onStart sizes the window once the dialog exists.
 */
package com.solrenex.common.battery

import android.app.Dialog
import android.content.Context.BATTERY_SERVICE
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.solrenex.common.R
import com.solrenex.common.databinding.DialogBatterySaverBinding
import com.solrenex.common.utility.EventLogger

import androidx.appcompat.content.res.AppCompatResources

import timber.log.Timber

class BatterySaverDialog : DialogFragment() {

    companion object {

        const val TAG = "BatterySaverDialog"

        /**
         * The value goes into the arguments bundle so it is kept when the fragment is re-created;
         * null is allowed and simply makes productID null.
         */
        fun newInstance(screenType: String? = null): BatterySaverDialog {
            val fragment = BatterySaverDialog()
            val args = Bundle()
            args.putString("key_product_id", screenType)
            fragment.arguments = args
            return fragment
        }

    }

    private lateinit var binding: DialogBatterySaverBinding
    /**
     * Read from the arguments on every access, so it is null when newInstance got no value or the
     * fragment has no arguments.
     */
    private val productID get() = arguments?.getString("key_product_id")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A plain Dialog using this fragment's theme; its content comes from the view returned by
        // onCreateView.
        return object : Dialog(requireActivity(), theme) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_battery_saver, container, false, null)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Sizing happens here because the dialog window exists by onStart; full-screen size
            // plus a background of color 0, which is transparent, lets the layout draw the whole
            // screen.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventLogger.logEvent(context!!, "battery_center_view_impression", productID)

        val bm = requireContext().getSystemService(BATTERY_SERVICE) as BatteryManager
        val capacity = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // The estimate assumes six minutes per percent, so 45% gives 270 minutes and 100% gives
        // 600.
        val totalTime = 6 * capacity

        // Hours and minutes get a leading zero only when they are single-digit, so 270 minutes
        // shows as "04h 30m" and 600 as "10h 00m".
        var remainHour = (totalTime / 60).toString()
        if(remainHour.length == 1) remainHour = "0$remainHour"
        var remainMin = (totalTime % 60).toString()
        if(remainMin.length == 1) remainMin = "0$remainMin"

        binding.batteryTimeInfo.text = "${remainHour}h ${remainMin}m Remaining"
        binding.batteryPercent.text = "$capacity%"
        Timber.tag("Battery").d("Battery is $capacity | $remainHour | $remainMin")

        // Both ranges include their ends: 30 is low, 31 and 60 are mid, and every other value,
        // including anything below 0, takes the high branch.
        when {
            capacity in 0..30 -> { // Low Battery State
                binding.icon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_battery_meter_low))
                binding.batteryPercent.setTextColor(requireContext().getColor(R.color.battery_low_color))
                binding.infoText.text = requireContext().getString(R.string.battery_center_low_info)
            }
            capacity in 31..60 -> { // Middle Battery State
                binding.icon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_battery_meter_mid))
                binding.batteryPercent.setTextColor(requireContext().getColor(R.color.battery_mid_color))
                binding.infoText.text = requireContext().getString(R.string.battery_center_mid_info)
            }
            else -> { // High Battery State
                binding.icon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_battery_meter_high))
                binding.batteryPercent.setTextColor(requireContext().getColor(R.color.battery_high_color))
                binding.infoText.text = requireContext().getString(R.string.battery_center_high_info)
            }
        }

        // Logs the click first, then leaves for the system battery saver screen and closes this
        // dialog.
        binding.btnOptimize.setOnClickListener {
            EventLogger.logEvent(context!!, "battery_center_optimize_button_click", productID)
            startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
            dialog!!.dismiss()
        }

    }

}
