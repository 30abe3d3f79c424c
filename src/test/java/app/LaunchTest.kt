/*
 * Robolectric tests of the launch path from SplashActivity to MainActivity. They cover the
 * rotating splash message, the first-launch language dialog with its OK, cancel and back outcomes,
 * language changes from the drawer, and the splash going on by timeout without ads.
 */
package app

import android.content.DialogInterface
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.locale.AppUtils
import com.bbq.mobilechef.R
import com.google.android.gms.ads.AdView
import com.ralsatix.MainActivity
import com.ralsatix.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
	/**
	 * Recipe names in file order, as the English list shows them.
	 */
	private val english = listOf("Smoked Brisket", "Grilled Chicken Wings", "Pulled Pork", "Grilled Corn", "BBQ Ribs", "Grilled Salmon", "Beef Burgers")

	private fun splash(): ActivityController<SplashActivity> = Robolectric.buildActivity(SplashActivity::class.java).setup()

	// Follows a splash to the MainActivity that it starts
	private fun mainAfter(splash: SplashActivity): MainActivity {
		// Runs the splash's posted work so that it has started MainActivity; that same intent then
		// builds the main activity.
		idle()
		val intent = shadowOf(splash).nextStartedActivity
		assertEquals(MainActivity::class.java.name, intent.component!!.className)
		return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
	}

	private fun languageDialog(choice: Int, button: Int) {
		val dialog = ShadowDialog.getLatestDialog() as AlertDialog
		// Tapping a row picks a language by its index in AppConfig.languages; the button then
		// decides whether it is kept.
		dialog.listView.performItemClick(null, choice, choice.toLong())
		dialog.getButton(button).performClick()
		idle()
	}

	@Test
	fun launchShowsTheNextSplashMessageThenTheRecipeList() {
		// Turns the language dialog off and stores message index 5, so the first splash shows
		// messages[5] and the next launch shows messages[0], the index having wrapped.
		prefs().edit().putBoolean(AppUtils.getKeyShowLanguageDialog(), false).putInt(AppUtils.getKeySplashMessageIndex(), 5).commit()
		val messages = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.splash_messages)
		val first = splash().get()
		assertEquals(messages[5], first.findViewById<TextView>(R.id.splash_message_text).text)
		val main = mainAfter(first)
		val names = names(main)
		println("Splash: " + messages[5] + "\nRecipe list: " + names)
		assertEquals(english, names)
		assertEquals(messages[0], splash().get().findViewById<TextView>(R.id.splash_message_text).text)
	}

	@Test
	fun firstLaunchAsksTheLanguageOnceAndOkAppliesIt() {
		val controller = splash()
		// Row 1 is Español in AppConfig.languages, so the recipe names come out in Spanish.
		languageDialog(1, DialogInterface.BUTTON_POSITIVE)
		assertEquals("Brisket ahumado", names(mainAfter(controller.get()))[0])
		// Reset so that any dialog found below could only come from this second launch, which must
		// not ask again.
		ShadowDialog.reset()
		mainAfter(splash().get())
		assertNull(ShadowDialog.getLatestDialog())
	}

	@Test
	fun cancelOnFirstLaunchKeepsEnglish() {
		val controller = splash()
		languageDialog(1, DialogInterface.BUTTON_NEGATIVE)
		assertEquals(english, names(mainAfter(controller.get())))
		// Cancel also turns off the question, so the next launch would not ask.
		assertFalse(prefs().getBoolean(AppUtils.getKeyShowLanguageDialog(), true))
		prefs().edit().putBoolean(AppUtils.getKeyShowLanguageDialog(), true).commit()
		val again = splash()
		// Dismissing the dialog with back keeps English, as cancel does.
		ShadowDialog.getLatestDialog().onBackPressed()
		assertEquals(english, names(mainAfter(again.get())))
	}

	@Test
	fun drawerChangesTheLanguageBothWaysAndCancelKeepsIt() {
		val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
		idle()
		for ((choice, first) in listOf(1 to "Brisket ahumado", 0 to "Smoked Brisket")) {
			nav(controller.get(), R.id.nav_change_language)
			languageDialog(choice, DialogInterface.BUTTON_POSITIVE)
			assertEquals(first, names(controller.get())[0])
		}
		nav(controller.get(), R.id.nav_change_language)
		languageDialog(1, DialogInterface.BUTTON_NEGATIVE)
		assertEquals(english, names(controller.get()))
	}

	@Test
	fun withoutAdsTheSplashGoesOnOnceAndTheListShowsABanner() {
		prefs().edit().putBoolean(AppUtils.getKeyShowLanguageDialog(), false).commit()
		val first = splash().get()
		// Eight seconds passes the 7000 ms splash delay from AppUtils; the null after the first
		// intent shows that the splash started MainActivity only once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
		assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
		assertNull(shadowOf(first).nextStartedActivity)
		// The banner AdView is added to the bottom container whether or not an ad is requested.
		assertTrue(launchMain().findViewById<LinearLayout>(R.id.llbottom_for_ads).getChildAt(0) is AdView)
	}
}
