package app

import com.google.android.gms.ads.AdListener
import com.ralsatix.SplashActivity

// The splash's interstitial: shown once loaded; a failed load or a closed ad goes on to MainActivity
class ShowAdListener(private val activity: SplashActivity) : AdListener() {
	override fun onAdLoaded() = proceed()

	override fun onAdFailedToLoad(errorCode: Int) = proceed()

	override fun onAdClosed() = proceed()

	private fun proceed() {
		if (activity.canProceed) {
			activity.showInterstitialOrContinue()
		}
	}
}
