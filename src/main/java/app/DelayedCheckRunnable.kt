package app

import com.bbq.mobilechef.R
import com.ralsatix.MainActivity

// Runs once a screen change has gone through: the navigation icon is an arrow while screens are
// stacked over the home list (it goes back then), and the drawer icon otherwise.
class DelayedCheckRunnable(private val activity: MainActivity) : Runnable {
	override fun run() {
		activity.toggle.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
		activity.toggle.isDrawerIndicatorEnabled = activity.supportFragmentManager.backStackEntryCount <= 1
	}
}
