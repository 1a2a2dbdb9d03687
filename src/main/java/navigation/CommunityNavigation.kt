package navigation

/**
 * The navigation of the community screens (comment list, post topic, web pages), as
 * [com.m3.app.android.navigator.CommunityNavigator] gives it.
 */
interface CommunityNavigation
