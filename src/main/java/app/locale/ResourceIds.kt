package app.locale

import com.bbq.mobilechef.R

/** Images by recipe index, and the recipe file of each language in the order of Languages.codes. */
object ResourceIds {
    val ids = intArrayOf(
        R.drawable.recipe_0, R.drawable.recipe_1, R.drawable.recipe_2, R.drawable.recipe_3,
        R.drawable.recipe_4, R.drawable.recipe_5, R.drawable.recipe_6
    )
    val rawIds = intArrayOf(R.raw.recipe_detail, R.raw.recipe_detail_es)
}
