package com.ralsatix.model

/** One recipe; index is its position in its recipe file. Ingredient lines starting with "$" are sub-headings. */
class RecipeModel {
    var index = 0
    var name: String? = null
    var time: String? = null
    var ingredients: MutableList<String> = ArrayList()
    var preparation: MutableList<String> = ArrayList()
}
