/*
 * Shows only the recipes saved as favourites, using the same layout as the full list with a banner
 * ad below. The adapter is built in onResume rather than onViewCreated, so each return to this
 * screen reads the stored favourites again. This screen shows no options menu.
 */
package app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.locale.AdHelper
import com.bbq.mobilechef.R
import com.ralsatix.MainActivity

class FavouriteRecipesFragment : Fragment() {
	private val className = FavouriteRecipesFragment::class.java.name
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_all_recipe, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		AdHelper.showBanner(activity!!, requireView().findViewById<LinearLayout>(R.id.llbottom_for_ads))
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
	override fun onResume() {
		super.onResume()
		setHasOptionsMenu(false)
		// Rebuilt on every resume so the list reflects the current favourites
		val context = activity!!.applicationContext
		// Passing true makes the adapter keep only favourites; the click and go-to-top callbacks
		// match the full list's.
		val adapter = RecipeAdapter(context, { index -> (activity as MainActivity).openCategory(index) }, { scrollToTop() }, true)
		val recipeList = requireView().findViewById<RecyclerView>(R.id.recipe_list)
		recipeList.adapter = adapter
	}
	
	fun scrollToTop() {
		val recipeList = requireView().findViewById<RecyclerView>(R.id.recipe_list)
		val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.nested_scroll)
		// Scrolls to y equal to the list's top offset inside the scroll view.
		nestedScrollView.smoothScrollTo(0, recipeList.top)
	}
}
