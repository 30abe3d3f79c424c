package app

import androidx.appcompat.widget.SearchView

// Filters the list by recipe name as the query changes
class SearchQueryListener(private val fragment: AllRecipesFragment, private val searchView: SearchView) :
	SearchView.OnQueryTextListener {
	override fun onQueryTextSubmit(query: String): Boolean {
		searchView.clearFocus()
		return true
	}

	override fun onQueryTextChange(newText: String): Boolean {
		fragment.adapter.filter(newText)
		return true
	}
}
