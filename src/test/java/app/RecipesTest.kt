/*
 * Robolectric tests of the English recipe screens. They cover the home list and its scroll-to-top
 * footer, search filtering, and the recipe screen's contents and scrolled title. They also cover
 * favourites, share, back navigation and the ad counter kept in shared preferences.
 */
package app

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.locale.AppUtils
import com.bbq.mobilechef.R
import com.google.android.material.navigation.NavigationView
import com.ralsatix.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecipesTest {
	/**
	 * The footer is the last row, told apart by its goUpButton.
	 */
	private fun hasFooter(main: MainActivity) = rows(main).lastOrNull()?.findViewById<View>(R.id.goUpButton) != null

	private fun search(main: MainActivity, query: String): SearchView {
		val item = toolbar(main).menu.findItem(R.id.action_search)
		item.expandActionView()
		val searchView = item.actionView as SearchView
		// Passing false changes the text without submitting, so only the text-change filter runs.
		searchView.setQuery(query, false)
		idle()
		return searchView
	}

	private fun favourites(main: MainActivity): List<String> {
		nav(main, R.id.nav_favourite)
		return names(main)
	}

	/**
	 * The drawer's checked item, compared against the screen shown after back.
	 */
	private fun checkedItem(main: MainActivity) = main.findViewById<NavigationView>(R.id.nav_view).checkedItem!!.itemId

	@Test
	fun homeListsEveryRecipeAndItsFooterScrollsToTop() {
		val main = launchMain()
		val first = rows(main)[0]
		assertEquals("8 h", first.findViewById<TextView>(R.id.recipe_time).text)
		assertNotNull(first.findViewById<ImageView>(R.id.play_image).drawable)
		val scroll = main.findViewById<NestedScrollView>(R.id.nested_scroll)
		// Scrolls down 300 px so that the footer's jump back to 0 can be seen.
		scroll.scrollTo(0, 300)
		rows(main).last().findViewById<View>(R.id.goUpButton).performClick()
		idle()
		scroll.computeScroll() // what the next frame's drawing does
		assertEquals(0, scroll.scrollY)
	}

	@Test
	fun footerShowsFromSevenRecipesOn() {
		// Six favourites: the home list of seven has the footer and the favourites list of six
		// does not, so the footer needs seven rows.
		prefs().edit().putString(AppUtils.favouritesKey(), "[0,1,2,3,4,5]").commit()
		val main = launchMain()
		assertTrue(hasFooter(main))
		assertEquals(6, favourites(main).size)
		assertFalse(hasFooter(main))
	}

	@Test
	fun searchFiltersByNameAndCollapsingShowsAllAgain() {
		val main = launchMain()
		// Matching ignores case: GRILLED finds the three names that contain Grilled.
		search(main, "GRILLED")
		assertEquals(listOf("Grilled Chicken Wings", "Grilled Corn", "Grilled Salmon"), names(main))
		// Collapsing clears the filter, so all seven recipes return.
		toolbar(main).menu.findItem(R.id.action_search).collapseActionView()
		idle()
		assertEquals(7, names(main).size)
	}

	@Test
	fun searchThatMatchesNothingShowsNoRows() {
		val main = launchMain()
		search(main, "pizza")
		assertEquals(0, rows(main).size)
	}

	@Test
	fun recipeScreenShowsTheRecipeAndItsNameOnceScrolled() {
		val main = launchMain()
		openRecipe(main, 0)
		val view = topView(main)
		assertEquals("Smoked Brisket", view.findViewById<TextView>(R.id.recipe_name).text)
		val steps = view.findViewById<RecyclerView>(R.id.preparation_list)
		// Steps are headed from 1, so the third child reads Step 3.
		assertEquals("Step 3", steps.getChildAt(2).findViewById<TextView>(R.id.prepration_head).text)
		assertEquals("Rest for 1 hour, then slice.", steps.getChildAt(2).findViewById<TextView>(R.id.prepration_text).text)
		// Past this offset, the toolbar title becomes the recipe name in capitals.
		view.findViewById<NestedScrollView>(R.id.recipe_scroll).scrollTo(0, 400)
		idle()
		assertEquals("SMOKED BRISKET", main.supportActionBar!!.title)
	}

	@Test
	fun ingredientStartingWithDollarIsASubHeading() {
		val main = launchMain()
		openRecipe(main, 0)
		val list = topView(main).findViewById<RecyclerView>(R.id.ingredient_list)
		// Child 0 is a "$" line: its sub-heading shows and its ingredient text is gone, while
		// child 1 is a plain ingredient with the opposite.
		val heading = list.getChildAt(0).findViewById<TextView>(R.id.ingredient_sub_head)
		assertEquals("Meat", heading.text)
		assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.ingredient_time).visibility)
		assertEquals("1 beef brisket", list.getChildAt(1).findViewById<TextView>(R.id.ingredient_time).text)
		assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.ingredient_sub_head).visibility)
	}

	@Test
	fun favouriteIsMarkedAndUnmarkedOnTheRecipeScreen() {
		val main = launchMain()
		openRecipe(main, 3)
		// Marking Grilled Corn makes it the favourites list's only row.
		topView(main).findViewById<CheckBox>(R.id.favourite_button).performClick()
		assertEquals(listOf("Grilled Corn"), favourites(main))
		openRecipe(main, 0)
		// The empty result shows that this second tap unmarked that only favourite again.
		topView(main).findViewById<CheckBox>(R.id.favourite_button).performClick()
		main.onBackPressed()
		idle()
		assertEquals(emptyList<String>(), favourites(main))
	}

	@Test
	fun favouritesFollowTheListOrder() {
		// Stored out of order as doubles, 5.0 and 2.0 still show as Pulled Pork then Grilled
		// Salmon, in list order.
		prefs().edit().putString(AppUtils.favouritesKey(), "[5.0,2.0]").commit()
		assertEquals(listOf("Pulled Pork", "Grilled Salmon"), favourites(launchMain()))
	}

	@Test
	fun shareSendsTheRecipeFromItsScreenOnly() {
		val main = launchMain()
		val menu = toolbar(main).menu
		assertFalse(menu.findItem(R.id.action_share).isVisible)
		openRecipe(main, 1)
		assertTrue(menu.findItem(R.id.action_share).isVisible)
		assertFalse(menu.findItem(R.id.action_search).isVisible)
		// The chooser wraps the ACTION_SEND intent, whose text includes recipe 1's ingredients.
		menu.performIdentifierAction(R.id.action_share, 0)
		val chooser = shadowOf(main).nextStartedActivity
		val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertEquals(Intent.ACTION_SEND, send.action)
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("100 ml hot sauce"))
	}

	@Test
	fun backFromARecipeReturnsHomeByIconButtonOrKey() {
		val main = launchMain()
		// Three ways back: the toolbar's navigation button, the screen's back_button and the back
		// key.
		val goBack = listOf<() -> Unit>(
			{ toolbar(main).touchables.first { it is ImageButton }.performClick() },
			{ topView(main).findViewById<View>(R.id.back_button).performClick() },
			{ main.onBackPressed() })
		for (back in goBack) {
			openRecipe(main, 0)
			// The home list plus the recipe make two entries, so the icon is the back arrow, not
			// the drawer toggle.
			assertEquals(2, main.supportFragmentManager.backStackEntryCount)
			assertFalse(main.toggle.isDrawerIndicatorEnabled)
			back()
			idle()
			// Dropping back to one entry restores the home title, the drawer item and the drawer
			// toggle.
			assertEquals(1, main.supportFragmentManager.backStackEntryCount)
			assertEquals("Recipes", main.supportActionBar!!.title)
			assertEquals(R.id.nav_home, checkedItem(main))
			assertTrue(main.toggle.isDrawerIndicatorEnabled)
		}
	}

	@Test
	fun backFromARecipeOpenedInFavouritesReturnsToFavourites() {
		prefs().edit().putString(AppUtils.favouritesKey(), "[4]").commit()
		val main = launchMain()
		favourites(main)
		openRecipe(main, 0)
		// Home, favourites and the recipe make three entries; back must restore the favourites
		// title, drawer item and list.
		assertEquals(3, main.supportFragmentManager.backStackEntryCount)
		main.onBackPressed()
		idle()
		assertEquals("FAVORITE", main.supportActionBar!!.title)
		assertEquals(R.id.nav_favourite, checkedItem(main))
		assertEquals(listOf("BBQ Ribs"), names(main))
	}

	@Test
	fun adCounterAsksAtSevenAndWrapsAtEight() {
		// Starting at 6, each recipe visit adds one: the first gives 7, and the next wraps to 0
		// rather than reaching 8.
		prefs().edit().putInt(AppUtils.adCountKey(), 6).commit()
		val main = launchMain()
		for (expected in listOf(7, 0)) {
			openRecipe(main, 0)
			main.onBackPressed()
			idle()
			assertEquals(expected, prefs().getInt(AppUtils.adCountKey(), -1))
		}
	}
}
