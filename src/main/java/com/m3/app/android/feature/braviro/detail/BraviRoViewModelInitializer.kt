/*
 * Acts as an untyped factory-to-view-model callback. The type and host fixed at construction
 * decide which factory cast applies, and each create call forces the host's lazily held helpers or
 * views.
 */
package com.m3.app.android.feature.braviro.detail

// Creates the activity's (type 0) or the fragment's view model from its factory.
class BraviRoViewModelInitializer(
    private val type: Int,
    private val host: Any
) : (Any?) -> Any {
    override fun invoke(factory: Any?): Any {
        // If the type, host and factory don't match, these casts throw ClassCastException.
        if (type != 0) {
            val factory = factory as BraviRoDetailFragmentViewModel.Factory
            val fragment = host as BraviRoDetailFragment
            return factory.create(fragment.footerView.value, fragment.headerView.value)
        }
        val factory = factory as BraviRoDetailViewModel.ViewModelFactory
        val owner = host as BraviRoDetailActivity
        return factory.create(owner.windowInsetsHelper.value, owner.edgeToEdgeHelper.value, owner.statusBarHelper.value)
    }
}
