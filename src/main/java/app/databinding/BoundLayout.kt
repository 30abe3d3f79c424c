package app.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** The base that the data-binding compiler would give a layout without variables; here written by hand. */
abstract class BoundLayout(root: View) : ViewDataBinding(null as Any?, root, 0) {
    init {
        setRootTag(root)
    }

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
