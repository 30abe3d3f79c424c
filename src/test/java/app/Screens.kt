package app

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.locale.AppUtils
import com.bbq.mobilechef.R
import com.google.android.material.navigation.NavigationView
import com.ralsatix.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Helpers that drive the app as its host would; time moves on by one second at a time.

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE)

fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/**
 * Throws if no fragment has been added, since last() on an empty list fails.
 */
fun topView(main: MainActivity): View = main.supportFragmentManager.fragments.last().requireView()

fun rows(main: MainActivity): List<View> {
	val list = topView(main).findViewById<RecyclerView>(R.id.recipe_list)
	// Covers only the children currently laid out, not every adapter item.
	return (0 until list.childCount).map { list.getChildAt(it) }
}

/**
 * Rows without a recipe_name view are dropped, so these indices can differ from rows().
 */
fun names(main: MainActivity) = rows(main).mapNotNull { it.findViewById<TextView>(R.id.recipe_name)?.text?.toString() }

fun nav(main: MainActivity, id: Int) {
	main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(id))
	idle()
}

fun toolbar(main: MainActivity): Toolbar = main.findViewById(R.id.toolbar)

fun openRecipe(main: MainActivity, row: Int) {
	// Indexes the laid-out children; an index past them throws.
	rows(main)[row].performClick()
	idle()
}
