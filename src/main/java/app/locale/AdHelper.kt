package app.locale

import android.app.Activity
import android.widget.LinearLayout
import com.bbq.mobilechef.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

object AdHelper {
    // Puts a banner into the container, and asks for an ad only when the ids are set
    fun showBanner(activity: Activity, container: LinearLayout) {
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(activity.getString(R.string.admob_banner_ads_id))
        container.addView(adView)
        if (AppUtils.isValidAdsId(activity.getString(R.string.admob_ads_app_id)) && AppUtils.isValidAdsId(adView.adUnitId)) {
            adView.loadAd(AdRequest.Builder().build())
        }
    }
}
