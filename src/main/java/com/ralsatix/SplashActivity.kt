/*
 * Shows a splash screen with a rotating stored message, may ask for a language on first launch,
 * then prepares a splash interstitial ad when AdMob ids are configured. onCreate resets two
 * preference flags and shows the next message. It then either opens the language dialog, whose
 * buttons hand off to setAppLanguage, or calls loadInterstitialAd, which posts timeoutRunnable
 * after the splash delay. showInterstitialOrContinue either shows the loaded ad or starts
 * MainActivity and finishes this screen.
 */
package com.ralsatix

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ActivitySplashBinding
import app.BaseActivity
import app.TimeoutRunnable
import app.ShowAdListener
import app.locale.AppConfig
import app.locale.AppUtils
import com.bbq.mobilechef.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class SplashActivity : BaseActivity() {
    private val tag = "SplashActivity"
    private var progressBar: ProgressBar? = null
    private var interstitialAd: InterstitialAd? = null
    lateinit var mBinding: ActivitySplashBinding
    lateinit var prefrencesForInterstitialAds: SharedPreferences

    /**
     * Handler() binds to the looper of the thread constructing the activity, and this same
     * instance both posts and removes timeoutRunnable.
     */
    private val handler = Handler()

    private val timeoutRunnable = TimeoutRunnable(this)

    private fun showLanguageDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select_your_language))
        // Defaults to 0, so the first language is preselected when nothing is stored; it is a var
        // because the click lambda overwrites it and the OK button reads the latest value.
        var checkedIndex = prefrencesForInterstitialAds.getInt(AppUtils.languageKey(), 0)

        AppUtils.log(tag, "checked Item index: " + (checkedIndex).toString())

        builder.setSingleChoiceItems(
            AppConfig.languages, checkedIndex
        ) { dialog, which ->
            checkedIndex = which
        }

        builder.setPositiveButton("OK") { dialog, which -> setAppLanguage(checkedIndex) }

        // Cancel passes -1 in place of a language index.
        builder.setNegativeButton("Cancel"){ dialog, which -> setAppLanguage(-1)}
        // Back or a tap outside counts as Cancel, so the splash goes on.
        builder.setOnCancelListener { setAppLanguage(-1) }

        builder.show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if(AppUtils.isValidAdsId(getString(R.string.admob_ads_app_id))) {
            //init google mobile ads sdk
            MobileAds.initialize(this, getString( R.string.admob_ads_app_id),  null)
        }
        AppUtils.log(tag," onCreate called. ")
        try {
            mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

            //modifying statusbar color to colorPrimaryDark
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            }
            prefrencesForInterstitialAds=getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE)
            // commit() writes synchronously, so both flags are stored before the rest of onCreate
            // runs.
            prefrencesForInterstitialAds.edit().putBoolean(AppUtils.getKeyInterstitialShown(), false).commit()
            prefrencesForInterstitialAds.edit().putBoolean(AppUtils.getKeyStartedFromSplash(),true).commit()

           updateSplashMessage()

            // The resource must equal the string "1". The flag defaults to true, and
            // loadInterstitialAd stores false under it, so once that has run, later launches skip
            // the dialog.
            if ((getString(R.string.multi_language_support)) == "1" && (prefrencesForInterstitialAds.getBoolean(AppUtils.getKeyShowLanguageDialog(),true))) {
                showLanguageDialog()
            } else {
                loadInterstitialAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun loadInterstitialAd() {
        prefrencesForInterstitialAds.edit().putBoolean(AppUtils.getKeyShowLanguageDialog(), false).commit()
        progressBar = findViewById<ProgressBar>(R.id.add_loader)

        //only when an AdMob app id is configured
        if(AppUtils.isValidAdsId(getString(R.string.admob_ads_app_id))) {
            val showAdListener = ShowAdListener (this)
            interstitialAd = InterstitialAd(this).apply {
                adUnitId = getString(R.string.admob_interstitial_for_splash)
                adListener = showAdListener
            }

            val adRequest = AdRequest.Builder().build()
            //Ad request for interstitial

            if (( getString(R.string.admob_interstitial_ads_id)).length > 10) {
                if (!interstitialAd!!.isLoaded) {
                    interstitialAd!!.loadAd(adRequest)   //results are delivered to the ad listener
                }
            }
        }
        // The timeout is posted the splash delay after this call, whether or not the ad has loaded.
        handler.postDelayed(timeoutRunnable, AppUtils.getSplashDelay())
    }

    override fun onDestroy() {
        // Drops any pending timeout so timeoutRunnable, which holds this activity, does not run
        // after it is destroyed.
        handler.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.log(tag," onResume called. ")
        }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }

    private fun updateSplashMessage() // utility driver for updating message on splash every time app starts
    {
        val splashMessagesArray = resources.getStringArray(R.array.splash_messages)

        val sharedPreferences = getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE)
        val counter = sharedPreferences.getInt(AppUtils.getKeySplashMessageIndex(), 0)
        mBinding.splashMessageText.setText(splashMessagesArray[counter])
        val splashMessageCounterEditor = sharedPreferences.edit()
        // The stored index wraps modulo 6: a counter of 5 shows entry 5 and stores 0, so the array
        // needs at least six entries.
        splashMessageCounterEditor.putInt(AppUtils.getKeySplashMessageIndex(), (counter + 1)%6).apply()
    }

    fun showInterstitialOrContinue() {
        // With no valid app id, this returns without showing an ad or starting MainActivity.
        if(!(AppUtils.isValidAdsId(getString(R.string.admob_ads_app_id)))) return   //if ads not defined then return and wont show ads
        // interstitialAd is only created in loadInterstitialAd, under the same app id check as
        // above.
        if (interstitialAd!!.isLoaded) {
            interstitialAd!!.show()
            progressBar!!.visibility = View.GONE
        } else {
            canProceed=false
            startMainActivity()
        }
    }

    /**
     * Starts true and is cleared only just before the fallback launch of MainActivity above.
     */
    var canProceed=true
}
