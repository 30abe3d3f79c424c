package com.ralsatix.model

/** The root of a raw recipe file. */
class RecipeList {
    var list: List<RecipeModel> = ArrayList()
}
