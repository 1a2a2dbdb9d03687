/*
 * Applies each ServiceAction to the store's two flows: the services the user may use, and the
 * shortcut selection. SelectionChanged narrows a group's master list to the selected services,
 * then publishes and saves it. ShortcutOrderUpdated orders the shortcuts from the current service
 * state, so it needs that state set first. Refresh actions keep the last value while marking the
 * flow refreshing, and Error replaces the flow named by its location.
 */
package com.m3.app.android.domain.service

import app.result.Resource
import app.domain.MedCertificationType
import com.m3.app.android.domain.common.M3Service
import kotlinx.coroutines.flow.update
import logging.AppLog

internal suspend fun ServiceStore.handleServiceAction(action: ServiceAction) {
    when (action) {
        is ServiceAction.Refresh ->
            mutableServiceState.update { current -> current.refreshing() }

        is ServiceAction.RefreshSelection ->
            mutableSelection.update { current -> current.refreshing() }

        is ServiceAction.SelectionChanged -> {
            val allServices = when (action.group) {
                MedCertificationType.Pharmacist -> ServiceStore.pharmacistServices
                MedCertificationType.PharmacyStudent -> ServiceStore.pharmacistDefaultServices
                else -> ServiceStore.generalServices
            }
            // Master order wins and unknown picks drop out, e.g. master [A,B,C] with selected
            // [C,A,D] gives [A,C].
            val availableServices = allServices.filter { action.selected.contains(it) }
            AppLog.info("availableServices: ${availableServices.joinToString(",") { it.name }}")
            mutableServiceState.value = Resource.Success(availableServices)
            // The first list is the shortcuts' too, as the store's first load gave both; the
            // shortcut actions reorder them later.
            if (selection.value is Resource.Loading) mutableSelection.value = Resource.Success(availableServices)
            // Saved after both flows change, so a failing save leaves the new state in place.
            repository.saveServices(availableServices)
        }

        is ServiceAction.ShortcutOrderUpdated -> {
            val allServices = when (action.group) {
                MedCertificationType.Pharmacist -> ServiceStore.pharmacistServiceList
                MedCertificationType.PharmacyStudent -> ServiceStore.pharmacistDefaultList
                else -> ServiceStore.topServices
            }
            // While service state holds no value, such as Loading, this is empty and the shortcuts
            // become empty too.
            val availableServices = serviceState.value.valueOrNull ?: emptyList()
            val availableInOrder = allServices.filter { availableServices.contains(it) }
            val userDefined = action.services.filter { availableServices.contains(it) }
            val newDefault = availableInOrder.filter { !userDefined.contains(it) }
            val newUserDefined = userDefined.filter { !newDefault.contains(it) }
            // Example: master [A,B,C,D], available [A,B,C], action.services [C,A] gives default
            // [B] and user order [C,A], so [B,C,A]. Available services missing from the master
            // list survive only if the user listed them.
            mutableSelection.value = Resource.Success(newDefault + newUserDefined)
        }

        is ServiceAction.Error -> {
            // Either branch keeps the flow's last value as previousValue, so screens can still
            // show it beside the error.
            when (action.location) {
                ServiceAction.ErrorLocation.ShortcutList ->
                    mutableSelection.update { current ->
                        Resource.Error(
                            exception = action.exception,
                            previousValue = current.valueOrNull,
                        )
                    }

                ServiceAction.ErrorLocation.SelectionList ->
                    mutableServiceState.update { current ->
                        Resource.Error(
                            exception = action.exception,
                            previousValue = current.valueOrNull,
                        )
                    }
            }
        }
    }
}

/**
 * Any state other than Success or Error is returned unchanged.
 */
private fun Resource<List<M3Service>>.refreshing(): Resource<List<M3Service>> {
    return when (this) {
        is Resource.Success -> Resource.Refreshing(this.value)
        is Resource.Error -> Resource.Refreshing(this.previousValue)
        else -> this
    }
}
