package unnamed

import android.view.View
import app.RecipeFragment
import com.ralsatix.MainActivity

/**
 * selector 0 calls the fragment's onBackPressed, 1 updates the title and ads on the hosting
 * MainActivity, and any other value throws.
 */
class ActionClickListener(
    val selector: Int,
    val target: RecipeFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> target.onBackPressed()
            1 -> (target.activity as MainActivity).updateTitleAndAds()
            else -> throw NullPointerException()
        }
    }
}
