/*
 * Shows every recipe in a scrolling list with a banner ad below it and a search field in the
 * action bar. Once the view exists, onViewCreated builds the RecipeAdapter, giving it one callback
 * that opens a recipe by index through MainActivity and another that scrolls back to the top. The
 * options menu is switched on in onResume and off in onPause, so its items appear only while this
 * screen is in front. onPrepareOptionsMenu then styles the search field and attaches the query and
 * collapse listeners, both of which receive this fragment.
 */
package app

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.locale.AdHelper
import com.bbq.mobilechef.R
import com.ralsatix.MainActivity

class AllRecipesFragment : Fragment() {
	private val className = AllRecipesFragment::class.java.name
	/**
	 * Set in onViewCreated; because it is lateinit, reading it before the view has been created
	 * throws.
	 */
	lateinit var adapter: RecipeAdapter
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_all_recipe, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The application context, not the activity, is handed to the adapter it keeps.
		val context = activity!!.applicationContext
		// Passing false makes the adapter list every recipe rather than only the favourites.
		adapter = RecipeAdapter(context, { index -> (activity as MainActivity).openCategory(index) }, { scrollToTop() }, false)
		val recipeList = requireView().findViewById<RecyclerView>(R.id.recipe_list)
		recipeList.adapter = adapter
		adapter.notifyDataSetChanged()
		val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.nested_scroll)
		nestedScrollView.setOnScrollChangeListener(ScrollListeners.scrollChange)
		AdHelper.showBanner(activity!!, requireView().findViewById<LinearLayout>(R.id.llbottom_for_ads))
	}
	
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Returning true marks the search item as handled here; only other items reach the
		// superclass.
		return if (item.itemId == R.id.action_search) {
			true
		}
		else super.onOptionsItemSelected(item)
	}
	
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.main, menu)
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
	override fun onResume() {
		super.onResume()
		// Enabling the menu here and disabling it in onPause limits its items to the time this
		// fragment is resumed.
		setHasOptionsMenu(true)
	}
	
	override fun onPause() {
		super.onPause()
		setHasOptionsMenu(false)
	}
	
	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		// On this screen share is hidden and search is shown.
		menu.findItem(R.id.action_share).isVisible = false
		val menuItem = menu.findItem(R.id.action_search)
		menuItem.isVisible = true
		val searchView = menuItem.actionView as SearchView
		val tv = searchView.findViewById<TextView>(R.id.search_src_text)
		// The typeface is read from assets at font/<font_body>.ttf.
		val font = Typeface.createFromAsset(context?.assets, "font/" + context?.getString(R.string.font_body) + ".ttf")
		tv.typeface = font
		val hintColor = ContextCompat.getColor(context!!, R.color.searchview_icons_color)
		// The hint is wrapped in a font tag carrying the resolved color value, so Html.fromHtml
		// draws it in that color.
		val hintText = "<font color = $hintColor>${getString(R.string.search_by_recipe_name)}</font>"
		searchView.queryHint = Html.fromHtml(hintText)
		val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
		closeButton.setImageResource(R.mipmap.ic_action_cancel)
		searchView.setOnQueryTextListener(SearchQueryListener(this, searchView))
		menuItem.setOnActionExpandListener(SearchCollapseListener(this))
	}
	
	fun scrollToTop() {
		val recipeList = requireView().findViewById<RecyclerView>(R.id.recipe_list)
		val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.nested_scroll)
		// Scrolls to y equal to the list's top offset inside the scroll view, which brings the
		// first row to the top.
		nestedScrollView.smoothScrollTo(0, recipeList.top)
	}
}
