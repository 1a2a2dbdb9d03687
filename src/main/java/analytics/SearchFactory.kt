package analytics

import androidx.fragment.app.Fragment
import com.m3.app.android.ActivityComponentImpl
import com.m3.app.android.AppComponent
import com.m3.app.android.CareerComponent
import com.m3.app.android.FragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder

/**
 * Builds the component of one fragment of an activity ([ActivityComponentImpl.fragmentComponentBuilder]):
 * the fragments' injector over the application component and the activity's component.
 */
class SearchFactory(
    private val appComponent: AppComponent,
    private val careerComponent: CareerComponent,
    private val activityComponent: ActivityComponentImpl,
) : FragmentComponentBuilder {
    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
        this.fragment = fragment
        return this
    }

    override fun build(): FragmentComponent {
        checkNotNull(fragment)
        return FragmentInjector(appComponent, careerComponent, activityComponent)
    }
}
