/*
 * Maps layout ids to hand-written bindings: only activity_splash and dialog_rate_us get one, and
 * any other id, multi-view layout or tag lookup yields null or 0, so DataBindingUtil builds
 * nothing for those.
 */
package androidx.databinding

import android.view.View
import app.databinding.ActivitySplashBinding
import app.databinding.DialogRateUsBinding
import com.bbq.mobilechef.R

/** The mapper that DataBindingUtil loads by name, from layout ids to the hand-written bindings. */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * The component argument is not used; each binding finds its views under the given root.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.activity_splash -> ActivitySplashBinding(view)
            R.layout.dialog_rate_us -> DialogRateUsBinding(view)
            else -> null
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
