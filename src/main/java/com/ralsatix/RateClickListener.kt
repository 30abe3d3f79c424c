package com.ralsatix

import android.app.Dialog
import android.content.Context
import android.view.View
import app.locale.AppUtils

/** The rate-us dialog's buttons: 0 rates the app in the market, 1 closes the app, 2 only closes the dialog. */
class RateClickListener(private val which: Int, private val activity: MainActivity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        when (which) {
            0 -> {
                activity.getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE).edit()
                    .putBoolean(AppUtils.ratedKey(), true).apply()
                activity.openMarketPage()
            }
            1 -> activity.finish()
        }
    }
}
