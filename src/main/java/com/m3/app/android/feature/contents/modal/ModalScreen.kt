/*
 * Renders the full-screen content modal and links it to ModalViewModel. ModalRoute collects the
 * view model's UI state and its event list. It hands the head event to QueueHeadEffect, which maps
 * it onto the caller's dismiss or navigation callbacks. ModalBody is stateless: it draws the
 * dimmed overlay, the close button, the greeting and one ModalScreen per content item, and it
 * reports clicks and appearances back to the view model's handlers.
 */
package com.m3.app.android.feature.contents.modal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.appear.appear
import app.modal.compose.ModalScreen
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.modal.ModalContent as DomainModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.feature.common.compose.QueueHeadEffect

@Composable
fun ModalRoute(
  dismiss: () -> Unit,
  navigateToObrivioDetail: (ObrivioDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
  navigateToDorranexDetail: (DorranexMessageDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
  navigateToOnePointDetail: (OnePointDetailDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
  navigateToTelvanor: (TelvanorDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
  model: ModalViewModel = viewModel()
) {
  // The events list acts as a queue, and only its first element is handled at a time.
  val state by model.state.collectAsStateWithLifecycle()
  val events by model.events.collectAsStateWithLifecycle()
  // An effect started for an earlier head could outlive recompositions, so each callback is read
  // through rememberUpdatedState. It then calls whatever lambda the caller passed most recently
  // instead of the one captured when the effect started.
  val currentDismiss by rememberUpdatedState(dismiss)
  val currentNavigateToObrivioDetail by rememberUpdatedState(navigateToObrivioDetail)
  val currentNavigateToDorranexDetail by rememberUpdatedState(navigateToDorranexDetail)
  val currentNavigateToOnePointDetail by rememberUpdatedState(navigateToOnePointDetail)
  val currentNavigateToTelvanor by rememberUpdatedState(navigateToTelvanor)

  // When the list is empty nothing is launched. head.label is passed as the key, so two separate
  // events with equal contents are still told apart.
  events.firstOrNull()?.also { head ->
    QueueHeadEffect(head, head.label) { event ->
      model.removeEvent(event)
      // The when is exhaustive over the sealed ModalEvent, so adding a subclass forces a new
      // branch here.
      when (event) {
        is ModalEvent.Dismiss -> currentDismiss()
        is ModalEvent.NavigateToObrivioDetail ->
          currentNavigateToObrivioDetail(event.parameter, event.projectPerformanceParameter, event.launcherId)
        is ModalEvent.NavigateToDorranexDetail ->
          currentNavigateToDorranexDetail(event.parameter, event.projectPerformanceParameter, event.launcherId)
        is ModalEvent.NavigateToOnePointDetail ->
          currentNavigateToOnePointDetail(event.parameter, event.projectPerformanceParameter, event.launcherId)
        is ModalEvent.NavigateToTelvanor ->
          currentNavigateToTelvanor(event.parameter, event.projectPerformanceParameter, event.launcherId)
      }
    }
  }

  // View-model handlers are passed as function references, which keeps ModalBody free of any
  // view-model dependency.
  ModalBody(
    uiState = state,
    onAppearModalContent = model::onAppearModalContent,
    onClickContent = model::onClickContent,
    onClickDismiss = model::onClickDismiss,
    onClickTelvanorEntry = model::onClickTelvanorEntry,
    onClickTelvanorDetail = model::onClickTelvanorDetail
  )
}

/**
 * The outer Box fills the screen with 80% opaque black and is inset below the status bar. Its
 * children overlap, and the scrolling column is centred.
 */
@Composable
fun ModalBody(
  uiState: ModalUiState,
  onAppearModalContent: (DomainModalContent) -> Unit,
  onClickContent: (DomainModalContent) -> Unit,
  onClickDismiss: () -> Unit,
  onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
  onClickTelvanorDetail: (TelvanorModalContent) -> Unit
) = Box(
  modifier = Modifier
    .fillMaxSize()
    .background(color = Color.Black.copy(alpha = 0.8f))
    .windowInsetsPadding(WindowInsets.statusBars),
  contentAlignment = Alignment.Center
) {
  // This filler layer exists only to pin the close button to the top-end corner, 12dp in from the
  // edges.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .padding(all = 12.dp),
    contentAlignment = Alignment.TopEnd
  ) {
    Button(
      onClick = { onClickDismiss() }
    ) {
      Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
  }

  // The Column is declared after the button layer, so where the two overlap it is drawn on top.
  Column(
    modifier = Modifier
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // With a user present, the profile label is formatted with name and then honorific. With a
    // null user, the generic label is used.
    Text(
      text = uiState.user?.run {
        stringResource(id = R.string.contents_modal_profile_label, name, honorific)
      } ?: stringResource(id = R.string.contents_modal_label),
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
      color = Color.White,
      fontSize = 16.sp,
      textAlign = TextAlign.Start,
      lineHeight = 1.25.em
    )

    // A null contents list renders no items, leaving only the label.
    for (content in uiState.contents.orEmpty()) {
      // Each item reports its own appearance through appear, with that item's content. Taps on the
      // card body go to onClickContent, while the two Telvanor callbacks are passed straight
      // through.
      ModalScreen(
        modalContent = content,
        onClick = { onClickContent(content) },
        onClickTelvanorEntry = onClickTelvanorEntry,
        onClickTelvanorDetail = onClickTelvanorDetail,
        modifier = Modifier
          .appear { onAppearModalContent(content) }
          .padding(horizontal = 16.dp)
      )
    }
  }
}
