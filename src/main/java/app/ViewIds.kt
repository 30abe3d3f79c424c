package app

import com.bbq.mobilechef.R

/** View ids that the toolbar and the recipe screen's rows are looked up by. */
object ViewIds {
	const val toolbar = R.id.toolbar
	const val ingredient_sub_head = R.id.ingredient_sub_head
	const val ingredient_time = R.id.ingredient_time
	const val prepration_head = R.id.prepration_head
	const val prepration_text = R.id.prepration_text
}
