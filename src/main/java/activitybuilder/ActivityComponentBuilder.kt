package activitybuilder

import android.app.Activity
import com.m3.app.android.ActivityComponent
import com.m3.app.android.ActivityComponentImpl
import com.m3.app.android.AppComponent
import com.m3.app.android.BaseComponent
import com.m3.app.android.CareerComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder as HiltActivityComponentBuilder

/**
 * Builds the component of one activity from the application and activity-retained components.
 */
class ActivityComponentBuilder(
    private val appComponent: AppComponent,
    private val retainedComponent: BaseComponent,
) : HiltActivityComponentBuilder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = activity
        return this
    }

    /** The retained component built for activities is the career one (its stores are per activity). */
    override fun build(): ActivityComponent =
        ActivityComponentImpl(appComponent, retainedComponent as CareerComponent, appComponent.commonUtils,
            checkNotNull(activity))
}
