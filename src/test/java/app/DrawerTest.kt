/*
 * Robolectric tests that drive drawer items and the back key on MainActivity. They check the chart
 * and about screens, the intents of the rate, more-apps, share and send items, and the rate-us
 * dialog's three buttons.
 */
package app

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.locale.AppConfig
import app.locale.AppUtils
import com.bbq.mobilechef.R
import com.ralsatix.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
	/**
	 * Selects the drawer item and returns the next activity intent that MainActivity recorded as
	 * started.
	 */
	private fun started(main: MainActivity, id: Int): Intent {
		nav(main, id)
		return shadowOf(main).nextStartedActivity
	}

	// Back on the home list, then one of the rate-us dialog's buttons
	private fun rateDialog(main: MainActivity, button: Int): Dialog {
		// On the home list, back shows the rate-us dialog instead of leaving.
		main.onBackPressed()
		val dialog = ShadowDialog.getLatestDialog()
		assertTrue(dialog.isShowing)
		dialog.findViewById<View>(button).performClick()
		idle()
		assertFalse(dialog.isShowing)
		return dialog
	}

	@Test
	fun unitChartOpensAndATapClosesIt() {
		val main = launchMain()
		nav(main, R.id.nav_chart)
		// The chart is a DialogFragment tagged Chart; a tap on its dialog_view removes it.
		val chart = main.supportFragmentManager.findFragmentByTag("Chart") as DialogFragment
		chart.dialog!!.findViewById<View>(R.id.dialog_view).performClick()
		idle()
		assertEquals(null, main.supportFragmentManager.findFragmentByTag("Chart"))
	}

	@Test
	fun aboutUsShowsItsText() {
		val main = launchMain()
		nav(main, R.id.nav_about_us)
		assertTrue(main.supportFragmentManager.fragments.last() is AboutFragment)
		// The about layout's first child is the text view holding about_us.
		val text = (topView(main) as ViewGroup).getChildAt(0) as TextView
		assertEquals(main.getString(R.string.about_us), text.text)
	}

	@Test
	fun drawerActionsStartTheirIntents() {
		val main = launchMain()
		assertEquals("market://details?id=com.bbq.mobilechef", started(main, R.id.nav_rate).dataString)
		assertEquals("market://search?q=pub:" + AppConfig.developerName(), started(main, R.id.nav_more_apps).dataString)
		// Share goes through a chooser, so the send intent sits inside its EXTRA_INTENT.
		val share = started(main, R.id.nav_share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.bbq.mobilechef"))
		assertEquals("mailto:" + AppConfig.supportEmail(), started(main, R.id.nav_send).dataString)
	}

	@Test
	fun rateFallsBackToAToastWithoutAMarketApp() {
		// With activity checking on, a start with no matching activity fails, which drives the
		// toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
		nav(launchMain(), R.id.nav_rate)
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast())
	}

	@Test
	fun backOnHomeAsksToRateUntilRated() {
		val main = launchMain()
		rateDialog(main, R.id.rate_button)
		assertEquals("market://details?id=com.bbq.mobilechef", shadowOf(main).nextStartedActivity.dataString)
		assertTrue(prefs().getBoolean(AppUtils.ratedKey(), false))
		// Once rated, back no longer asks, and the activity finishes.
		main.onBackPressed()
		assertTrue(main.isFinishing)
	}

	@Test
	fun rateDialogCancelStaysAndLaterLeaves() {
		val main = launchMain()
		// Cancel only closes the dialog, so a second back asks again; later finishes the activity.
		rateDialog(main, R.id.cancel_button)
		assertFalse(main.isFinishing)
		rateDialog(main, R.id.later_button)
		assertTrue(main.isFinishing)
	}
}
