package app

import app.locale.AppUtils
import com.google.android.gms.ads.AdListener
import com.ralsatix.MainActivity

// MainActivity's interstitial: a failed load is only logged, and the app goes on without the ad
class InterstitialAdListener(private val activity: MainActivity) : AdListener() {
	override fun onAdFailedToLoad(errorCode: Int) {
		AppUtils.log(activity.localClassName, "interstitial failed to load: $errorCode")
	}
}
