/*
 * Feeds a RecyclerView with recipe rows loaded from a raw JSON resource: either all recipes or
 * only the favourites kept in shared preferences. The init block fills allRecipes, copies the
 * chosen subset into recipeList and may append a blank footer item; recipeList is what the view
 * counts and binds. Rows of type 1 show a recipe and report clicks through clickListener, while
 * the type 2 footer has a button that runs goTopClick. filter rebuilds recipeList from allRecipes
 * and redraws the list.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.locale.AppUtils
import app.locale.ResourceIds
import com.bbq.mobilechef.R
import com.ralsatix.model.RecipeList
import com.ralsatix.model.RecipeModel
import com.ralsatix.utils.BodyTextView
import com.ralsatix.utils.HeadingTextView
import com.google.gson.Gson

class RecipeAdapter(
	private val context: Context,
	private val clickListener: (Int) -> Unit,
	private val goTopClick: () -> Unit,
	isFavourite: Boolean,
) : RecyclerView.Adapter<RecipeAdapter.ItemViewHolder>() {
	class ItemViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView)
	
	private val allRecipes: ArrayList<RecipeModel>
	private val recipeList = ArrayList<RecipeModel>()
	private var favourites = HashSet<Double>()
	private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
	private val imageResIds = ResourceIds.ids
	
	override fun getItemViewType(position: Int): Int {
		// The last row of a long list is the "go to top" footer
		return if (recipeList.size > 7 && recipeList.size - 1 == position) {
			2
		}
		else {
			1
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
		val view: View =
			if (viewType == 1) inflater.inflate(R.layout.item_recipe_layout, null) else inflater.inflate(R.layout.item_recipe_bottom_layout, null)
		return ItemViewHolder(view, viewType)
	}
	
	override fun onBindViewHolder(holder: ItemViewHolder, pos: Int) {
		if (holder.itemViewType == 1) {
			val item = recipeList[pos]
			val ivRecipe = holder.itemView.findViewById<ImageView>(R.id.play_image)
			val res = context.resources
			// The image is picked by the recipe's own index into ResourceIds.ids, not by its row
			// position.
			ivRecipe.setImageDrawable(res.getDrawable(imageResIds[item.index]))
			holder.itemView.findViewById<HeadingTextView>(R.id.recipe_name).text = item.name
			holder.itemView.findViewById<BodyTextView>(R.id.recipe_time).text = item.time
			holder.itemView.setOnClickListener(RecipeClickListener(clickListener, item))
		}
		else {
			val ivDown = holder.itemView.findViewById<ImageView>(R.id.goUpButton)
			ivDown.setOnClickListener(GoTopClickListener(goTopClick))
		}
	}
	
	override fun getItemCount(): Int {
		return recipeList.size
	}
	
	fun addFooter() {
		// For example, 7 matches get a blank RecipeModel appended, which getItemViewType then
		// reports as the footer at position 7; 6 matches get none.
		if (recipeList.size >= 7) {
			recipeList.add(RecipeModel())
		}
	}
	
	// Shows the recipes whose name holds the query, in any case; an empty query shows them all
	fun filter(query: String) {
		recipeList.clear()
		// Matches are drawn from allRecipes in file order, whatever subset the adapter was built
		// with.
		allRecipes.filterTo(recipeList) { it.name!!.contains(query, ignoreCase = true) }
		addFooter()
		notifyDataSetChanged()
	}
	
	override fun getItemId(index: Int): Long {
		// The id is the row position, so it changes when filtering reorders rows.
		return index.toLong()
	}
	
	init {
		allRecipes = loadRecipes(context)
		if (isFavourite) {
			// Favourites are stored as a JSON set of recipe positions, read back as doubles
			val pref = context.getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE)
			val json = pref.getString(AppUtils.favouritesKey(), "")
			// Gson reads untyped JSON numbers as Double, so positions are compared as doubles; a
			// null result falls back to an empty set, which lists no recipes.
			favourites = Gson().fromJson(json, HashSet::class.java) as HashSet<Double>? ?: HashSet()
			val size = allRecipes.size
			for (i in 0 until size) {
				// Favourites are listed in the file's order, not in the order they were saved.
				if (favourites.contains(i.toDouble())) {
					recipeList.add(allRecipes[i])
				}
			}
		}
		else {
			recipeList.addAll(allRecipes)
		}
		addFooter()
	}
	
	companion object {
		// Recipes of the chosen language, in the order of their file
		fun loadRecipes(context: Context): ArrayList<RecipeModel> {
			val prefs = context.getSharedPreferences(AppUtils.prefsName(), Context.MODE_PRIVATE)
			// When the flag is "1", the stored language position (0 if unset) selects
			// ResourceIds.rawIds[position]; otherwise recipe_detail is used.
			val isLanguageSupported = context.getString(R.string.multi_language_support) == "1"
			val inputStream = if (isLanguageSupported) {
				val position = prefs.getInt(AppUtils.languageKey(), 0)
				context.resources.openRawResource(ResourceIds.rawIds[position])
			}
			else {
				context.resources.openRawResource(R.raw.recipe_detail)
			}
			val text = AppUtils.readText(inputStream)
			// The text must be a JSON object whose list field holds the recipes.
			return Gson().fromJson(text, RecipeList::class.java).list as ArrayList<RecipeModel>
		}
	}
}
