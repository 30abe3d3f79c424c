/*
 * Shows one recipe, picked by the position stored in its arguments. onViewCreated loads the
 * recipes, fills the image, texts and two lists, and wires scrolling, back and a favourite
 * checkbox saved as JSON in shared preferences. While this screen is up, the menu shows share and
 * hides search. Share builds plain text from the same recipe, so it depends on onViewCreated
 * having run first.
 */
package app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.IngredientAdapter
import app.adapters.PreparationAdapter
import app.locale.AdHelper
import app.locale.AppUtils
import app.locale.ResourceIds
import com.bbq.mobilechef.R
import com.google.gson.Gson
import com.ralsatix.model.RecipeModel
import com.ralsatix.utils.BodyTextView
import com.ralsatix.utils.HeadingTextView
import unnamed.ActionClickListener

/** One recipe: image, name, time, ingredients and numbered steps, with favourite, back and share. */
class RecipeFragment : Fragment() {
	/**
	 * Set in onViewCreated; reading it before then, as a share tap would, throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var recipes: ArrayList<RecipeModel>

	/**
	 * requireArguments throws if the fragment was built without newInstance.
	 */
	val position get() = requireArguments().getInt(KEY_POSITION)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_recipe, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Needed for onPrepareOptionsMenu and onOptionsItemSelected to be called for this
		// fragment.
		setHasOptionsMenu(true)
		val context = requireContext()
		recipes = RecipeAdapter.loadRecipes(context)
		val recipe = recipes[position]
		// Images are looked up by recipe.index, not by position, and ids holds seven images, for
		// indexes 0 to 6.
		view.findViewById<ImageView>(R.id.play_image).setImageResource(ResourceIds.ids[recipe.index])
		view.findViewById<HeadingTextView>(R.id.recipe_name).text = recipe.name
		view.findViewById<BodyTextView>(R.id.recipe_time).text = recipe.time
		view.findViewById<RecyclerView>(R.id.ingredient_list).adapter = IngredientAdapter(context, recipe.ingredients)
		view.findViewById<RecyclerView>(R.id.preparation_list).adapter = PreparationAdapter(context, recipe.preparation)
		view.findViewById<NestedScrollView>(R.id.recipe_scroll).setOnScrollChangeListener(ScrollTitleListener(this))
		view.findViewById<View>(R.id.back_button).setOnClickListener(ActionClickListener(0, this))

		// Favourites are kept as a JSON set of recipe positions, as RecipeAdapter reads them
		val prefs = context.getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE)
		// Gson reads an untyped JSON number as a Double, so position 3 is stored and looked up as
		// 3.0; with nothing saved, the empty string parses to null and an empty set is used.
		val favourites = Gson().fromJson(prefs.getString(AppUtils.favouritesKey(), ""), HashSet::class.java) as HashSet<Double>? ?: HashSet()
		val favouriteButton = view.findViewById<CheckBox>(R.id.favourite_button)
		favouriteButton.isChecked = favourites.contains(position.toDouble())
		// Attached after isChecked is set, so the initial state writes nothing; each later toggle
		// rewrites the whole set.
		favouriteButton.setOnCheckedChangeListener { _, checked ->
			if (checked) favourites.add(position.toDouble()) else favourites.remove(position.toDouble())
			prefs.edit().putString(AppUtils.favouritesKey(), Gson().toJson(favourites)).apply()
		}
		AdHelper.showBanner(requireActivity(), view.findViewById<LinearLayout>(R.id.llbottom_for_ads))
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		menu.findItem(R.id.action_share).isVisible = true
		menu.findItem(R.id.action_search).isVisible = false
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId != R.id.action_share) {
			return super.onOptionsItemSelected(item)
		}
		val recipe = recipes[position]
		// Ingredient lines lose a leading "$", so a "$Meat" sub-heading is shared as "Meat"; the
		// text is name (time), a blank line, the ingredients, a blank line, then the steps.
		val text = recipe.name + " (" + recipe.time + ")\n\n" + recipe.ingredients.joinToString("\n") { it.removePrefix("$") } +
			"\n\n" + recipe.preparation.joinToString("\n")
		val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, recipe.name).putExtra(Intent.EXTRA_TEXT, text)
		startActivity(Intent.createChooser(intent, recipe.name))
		return true
	}

	// Back to the screen below, as the back key does
	fun onBackPressed() {
		requireActivity().onBackPressed()
	}

	companion object {
		private const val KEY_POSITION = "position"

		fun newInstance(position: Int): RecipeFragment {
			val fragment = RecipeFragment()
			fragment.arguments = Bundle().apply { putInt(KEY_POSITION, position) }
			return fragment
		}
	}
}
