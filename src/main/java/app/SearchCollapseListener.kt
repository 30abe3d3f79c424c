package app

import android.view.MenuItem

// Closing the search shows the whole list again
class SearchCollapseListener(private val fragment: AllRecipesFragment) : MenuItem.OnActionExpandListener {
	override fun onMenuItemActionExpand(item: MenuItem) = true

	override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
		fragment.adapter.filter("")
		return true
	}
}
