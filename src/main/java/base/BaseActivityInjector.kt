package base

/** The activity component's member injection of the activities on [BaseActivity]. */
interface BaseActivityInjector {
    fun injectBaseActivity(activity: BaseActivity)
}
