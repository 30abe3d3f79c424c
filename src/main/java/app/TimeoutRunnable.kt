package app

import com.ralsatix.SplashActivity

// The splash goes on once its wait for the interstitial runs out
class TimeoutRunnable(private val activity: SplashActivity) : Runnable {
	override fun run() {
		if (activity.canProceed) {
			activity.showInterstitialOrContinue()
		}
	}
}
