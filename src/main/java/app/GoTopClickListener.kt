package app

import android.view.View

// The footer's control scrolls the list back to the top
class GoTopClickListener(private val goTopClick: () -> Unit) : View.OnClickListener {
	override fun onClick(v: View) {
		goTopClick()
	}
}
