package app

import androidx.appcompat.widget.SearchView
import kotlin.jvm.internal.Ref

// Filters the list by recipe name as the query changes
class SearchQueryListener(private val fragment: AllRecipesFragment, private val searchView: Ref.ObjectRef<SearchView>) :
	SearchView.OnQueryTextListener {
	override fun onQueryTextSubmit(query: String): Boolean {
		searchView.element.clearFocus()
		return true
	}

	override fun onQueryTextChange(newText: String): Boolean {
		fragment.adapter.filter(newText)
		return true
	}
}
