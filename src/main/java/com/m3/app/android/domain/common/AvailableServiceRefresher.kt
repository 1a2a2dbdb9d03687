package com.m3.app.android.domain.common

import af.ServiceEnablementStore
import be.AppRepository
import com.m3.app.android.domain.user.User
import le.MedCertificationType
import le.PreferenceRepository
import pe.ServiceOrderDecider

class AvailableServiceRefresher(
    private val appRepository: AppRepository,
    private val preferenceRepository: PreferenceRepository,
    private val serviceEnablementStore: ServiceEnablementStore,
    private val serviceOrderDecider: ServiceOrderDecider
) {

    companion object {
        val alwaysEnabledServices: Map<M3Service, Boolean> = mapOf(
            M3Service.LIMITED_TIME to true,
            M3Service.TOP to true
        )
    }

    suspend fun refreshAvailableServices(user: User): List<M3Service> {
        // Throws if fetching the server enablements fails, so nothing is stored locally and no
        // list is returned in that case.
        val serverEnables: Map<M3Service, Boolean> = appRepository.getServiceEnablements().getOrThrow()
        // 1. ローカルに保存
        serverEnables.forEach { (service, enabled) ->
            serviceEnablementStore.setServiceEnabled(service, enabled)
        }

        // Saved ids with no matching M3Service are dropped.
        val savedOrder = preferenceRepository.getServiceOrder(user.userId).value.mapNotNull {
            M3Service.findByServiceId(it)
        }
        // Copy of the server map with LIMITED_TIME and TOP forced to true, so those two survive
        // the filter even if the server disables or omits them.
        val enables = LinkedHashMap(serverEnables).apply {
            putAll(alwaysEnabledServices)
        }
        // Uncertified users get every service in declaration order; certified users get the
        // decider's default order.
        val decidedDefaultOrder: List<M3Service> = when(user.medCertificationType) {
            is MedCertificationType.Uncertified -> M3Service.values().toList()
            is MedCertificationType.Certified -> ServiceOrderDecider.DEFAULT_ORDER
        }
        // 2. enabledServiceOrderDecided に保存したデータを connectedService(サーバーサイドで設定) でフィルダリング
        val enabledServiceOrderDecided: List<M3Service> = (savedOrder + decidedDefaultOrder)
            .filter { enables[it] == true }
        // distinct keeps the first occurrence, so a saved service keeps its saved position and
        // the default order only adds services the saved order lacks. Services missing from
        // the map are treated as disabled.
        return enabledServiceOrderDecided.toList().distinct()
    }
}
