/*
 * Turns shortcut requests into ServiceAction dispatches launched on GlobalScope, so callers return
 * at once. Both methods work out the user's medCertificationType from the locally loaded user, or
 * else from fetchUser. They then dispatch ShortcutOrderUpdated with a service list and that group.
 * loadShortcutServices takes its list from stored ids and reports a failed lookup as an Error.
 * updateUserDefinedShortcutOrder stores the given order first and only logs a failure.
 */
package com.m3.app.android.domain.service

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.user.UserRepository
import com.m3.app.android.domain.util.Dispatcher
import app.domain.UserProfileStore
import errors.ErrorCallbackHolder
import logging.AppLog
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Singleton
class ServiceActionCreator @Inject constructor(
    dispatcher: Dispatcher,
    private val preferenceRepository: UserProfileStore,
    private val userRepository: UserRepository,
) : DispatchingUseCase<ServiceAction>(dispatcher) {
    /**
     * Jobs launched here belong to no caller's lifetime, so they keep running after the caller is
     * gone.
     */
    private val scope = GlobalScope

    fun loadShortcutServices() {
        // The stored values are read before launching, and entries that M3Service.findByServiceId cannot map
        // to a service are dropped.
        val userDefinedServices =
            preferenceRepository
                .sexField
                .value
                .mapNotNull { M3Service.findByServiceId(it) }
        scope.launch {
            // Dispatched before the user lookup, so the selection shows as refreshing while the
            // group is resolved.
            execute(ServiceAction.RefreshSelection)
            val group =
                try {
                    // fetchUser is called when loadUser gives no user or a user whose type is
                    // null; the fetched type is then used even if null.
                    userRepository.loadUser().getOrNull()?.medCertificationType
                        ?: userRepository.fetchUser(false).getOrThrow().medCertificationType
                } catch (e: AppException) {
                    // After this Error no ShortcutOrderUpdated follows, so the selection keeps
                    // only its previous value.
                    execute(ServiceAction.Error(e, ServiceAction.ErrorLocation.ShortcutList))
                    return@launch
                }
            execute(
                ServiceAction.ShortcutOrderUpdated(
                    services = userDefinedServices,
                    group = group,
                ),
            )
        }
    }

    fun updateUserDefinedShortcutOrder(services: List<M3Service>) {
        scope.launch {
            val group =
                try {
                    userRepository.loadUser().getOrNull()?.medCertificationType
                        ?: userRepository.fetchUser(false).getOrThrow().medCertificationType
                } catch (e: AppException) {
                    val message = "user is null and failed to get user.\n" + e.stackTrace
                    // No action is dispatched on this path, so the selection state is left
                    // unchanged.
                    ErrorCallbackHolder.sendCallback(message)
                    AppLog.info(message)
                    return@launch
                }
            // Ids are written only once the group is known, so a failed lookup leaves the stored
            // order as it was.
            preferenceRepository.sexField.value = services.map { it.serviceId }
            execute(
                ServiceAction.ShortcutOrderUpdated(
                    services = services,
                    group = group,
                ),
            )
        }
    }
}
