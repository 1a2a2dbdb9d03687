/*
 * Turns the ordered list of enabled services into Groupie sections on the top screen. Each service
 * is mapped to the adapter that the injected manager holds for it. Each adapter then builds a
 * section, or none, against the fragment's activity and view lifecycle, and the customize-area
 * section is slotted in right after the first section built. The result replaces the whole
 * contents of the services section, so every emission rebuilds the list.
 */
package com.m3.app.android.feature.top

import com.m3.app.android.domain.common.M3Service
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.xwray.groupie.Section
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ServicesCollector(
    private val fragment: TopFragment,
    private val section: Section
) : FlowCollector<List<M3Service>> {
    override suspend fun emit(value: List<M3Service>) {
        // The tracker stays null until onViewCreated builds it, so this reset is skipped before
        // then.
        fragment.visibilityTracker?.reset()

        val adapterFactories = value.mapNotNull {
            val manager = fragment.topTabItemAdapterManager
            when (it) {
                // These tab-only entries have no section of their own and are dropped by
                // mapNotNull. Every other service maps to exactly one adapter, and the list keeps
                // its order.
                M3Service.TOP,
                M3Service.ALL,
                M3Service.RECENTLY_USED,
                -> null

                M3Service.REQUESTED_DOCUMENT -> manager.requestedDocumentAdapter
                M3Service.E_KANAGAWA -> manager.eKanagawaAdapter
                M3Service.KYOTO -> manager.kyotoAdapter
                M3Service.KYOTO_CITY -> manager.kyotoCityAdapter
                M3Service.SHIBUYA -> manager.shibuyaAdapter
                M3Service.KANAZAWA -> manager.kanazawaAdapter
                M3Service.OSAKA -> manager.osakaAdapter
                M3Service.HIROSHIMA -> manager.hiroshimaAdapter
                M3Service.KAWASAKI -> manager.kawasakiAdapter
                M3Service.INZAI -> manager.inzaiAdapter
                M3Service.SENDAI -> manager.sendaiAdapter
                M3Service.GUNMA -> manager.gunmaAdapter
                M3Service.FUKUOKA -> manager.fukuokaAdapter
                M3Service.WAKASEN -> manager.wakasenAdapter
                M3Service.TAKASAKI -> manager.takasakiAdapter
                M3Service.SAITAMA -> manager.saitamaAdapter
                M3Service.KUMATOWN -> manager.kumatownAdapter
                M3Service.SETAGAYA -> manager.setagayaAdapter
                M3Service.IBARAKI -> manager.ibarakiAdapter
                M3Service.TOKOROZAWA -> manager.tokorozawaAdapter
                M3Service.HIRATSUKA -> manager.hiratsukaAdapter
                M3Service.CHIKEN -> manager.chikenAdapter
                M3Service.CARDFRICA -> manager.cardfricaAdapter
            }
        }

        // An adapter may return null from createSection. That service then takes no slot and no
        // index.
        val sections = adapterFactories.mapNotNull {
            it.createSection(fragment.requireActivity(), fragment.viewLifecycleOwner)
        }
            .mapIndexed { idx, section ->
                when (idx) {
                    // Index 0 is the first section actually built, not the first service. With
                    // services [TOP, KYOTO, OSAKA] and KYOTO yielding null, the customize area
                    // goes right after OSAKA's section. If no section is built, the customize area
                    // is not added.
                    0 -> {
                        val customizeAreaSection = Section()
                        // The customize-area section is filled by its own collector, which runs
                        // only while the view is at least STARTED and only on changed values.
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.customizeAreaState
                                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                                .distinctUntilChanged()
                                .collect(CustomizeAreaCollector(customizeAreaSection, fragment))
                        }

                        listOf(section, customizeAreaSection)
                    }
                    else -> listOf(section)
                }
            }
            .flatten()

        // Replaces the services section's groups with the flattened list, for example [OSAKA,
        // customize area, SHIBUYA].
        section.update(sections)
    }
}
