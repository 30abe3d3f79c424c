package app

import android.view.View
import com.ralsatix.model.RecipeModel

// Opens the tapped recipe by its index
class RecipeClickListener(private val clickListener: (Int) -> Unit, private val item: RecipeModel) : View.OnClickListener {
	override fun onClick(v: View) {
		clickListener(item.index)
	}
}
