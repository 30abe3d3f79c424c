package unnamed

import android.view.View
import app.RecipeFragment
import com.ralsatix.MainActivity

/**
 * selector 0 calls the fragment's onBackPressed, 1 updates the title and ads on the hosting
 * MainActivity, and any other value throws; target must be a RecipeFragment.
 */
class ActionClickListener(
    val selector: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> (target as RecipeFragment).onBackPressed()
            1 -> (target as RecipeFragment).getActivity().let {
                (it as MainActivity).updateTitleAndAds()
            }
            else -> throw NullPointerException()
        }
    }
}
