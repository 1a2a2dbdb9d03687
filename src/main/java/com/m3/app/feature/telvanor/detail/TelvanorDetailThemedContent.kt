/*
 * Builds the detail screen inside the app theme and wires the activity's parameters into the view
 * model and the activity's own methods into the screen's callbacks. The view model comes from a
 * Hilt assisted factory: the creation callback passes the activity's detail, project performance
 * and launcher id values to Factory.create. Each callback is remembered per activity, so
 * recompositions hand the screen the same lambdas. calendarInsertIntent builds the intent that the
 * calendar callback starts.
 */
package com.m3.app.feature.telvanor.detail

import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import dagger.hilt.android.lifecycle.withCreationCallback
import theme.AppTheme

@Composable
fun TelvanorDetailThemedContent(activity: TelvanorDetailActivity) {
    AppTheme {
        // The creation callback runs only when no view model of this type is stored yet, so later
        // compositions reuse the stored instance and parameter values read afterwards do not reach
        // it.
        val viewModel = viewModel<TelvanorDetailViewModel>(
            extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                remember(activity) {
                    { factory: TelvanorDetailViewModel.Factory ->
                        factory.create(
                            activity.detailParameter.value,
                            activity.projectPerformanceParameter.value,
                            activity.launcherId.value
                        )
                    }
                }
            )
        )
        
        // Back simply finishes the activity and does not step back through web history.
        val onBack = remember(activity) { { activity.finish() } }
        
        // Deep links from the screen go through the activity's handler, with the activity as the
        // context.
        val deepLinkDestinationHandler = remember(activity) {
            { destination: DeepLinkDestination ->
                activity.deepLinkHandler.handle(activity, destination)
            }
        }
        
        // The conference goes to the calendar app as a new event starting when it is broadcast.
        val onRegisterCalendar = remember(activity) {
            { item: TelvanorDetailItem -> activity.startActivity(calendarInsertIntent(item)) }
        }
        
        TelvanorDetailScreen(
            viewModel,
            onBack,
            deepLinkDestinationHandler,
            onRegisterCalendar
        )
    }
}

/** A new calendar event for the conference: its title, start and page. */
internal fun calendarInsertIntent(item: TelvanorDetailItem): Intent =
    Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, item.title)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.broadcastBeginDate.toInstant().toEpochMilli())
        .putExtra(CalendarContract.Events.DESCRIPTION, item.url.toString())
