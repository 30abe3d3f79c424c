package app

import androidx.fragment.app.Fragment

/** Base of the two recipe list screens. */
open class RecipeFragmentBase : Fragment()
