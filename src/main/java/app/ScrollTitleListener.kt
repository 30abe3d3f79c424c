package app

import androidx.core.widget.NestedScrollView
import com.bbq.mobilechef.R
import com.ralsatix.MainActivity
import com.ralsatix.utils.HeadingTextView

// Shows the recipe name in the action bar once its heading has scrolled out of view
class ScrollTitleListener(private val fragment: RecipeFragment) : NestedScrollView.OnScrollChangeListener {
	override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
		val supportActionBar = (fragment.activity as MainActivity).supportActionBar!!
		var name = ""
		// Once scrolled past the heading's top, the name becomes the uppercased recipe name.
		// Before that it stays empty.
		if (fragment.requireView().findViewById<HeadingTextView>(R.id.recipe_name).top <= scrollY) {
			val recipe = fragment.recipes[fragment.position]
			// Throws if the recipe has no name.
			name = recipe.name!!.toUpperCase()
		}
		supportActionBar.title = name
	}
}
