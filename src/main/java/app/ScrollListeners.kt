package app

import androidx.core.widget.NestedScrollView

object ScrollListeners {
	// The list screens take no action on scrolling
	val scrollChange = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> }
}
