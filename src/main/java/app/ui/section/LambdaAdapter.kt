/*
 * Packs a callback and its argument into a no-argument function, so one class can stand in for
 * many deferred calls. The ordinal decides how receiver and argument are cast and combined.
 * Ordinals 0 through 14 call receiver as a one-argument lambda, 15 builds an object through a
 * scoped provider's factory, and every other value inflates a binding into a banner view.
 */
package app.ui.section

import android.content.Context
import android.view.LayoutInflater
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.common.view.customizearea.MtBannerView
import com.m3.app.android.feature.setting.push.PushNotificationSettingAction
import app.binding.IconTextBinding
import model.ContentItem
import scope.ScopeKey
import scope.ScopedProvider

// Runs one of several captured callbacks, selected by ordinal
internal class LambdaAdapter(
    private val receiver: Any,
    private val ordinal: Int,
    private val argument: Any?
) : () -> Any {
    /**
     * Each call repeats the work and keeps no result. For ordinals 0 through 14 the result is
     * Unit, which satisfies the Any return type.
     */
    override fun invoke(): Any {
        return when (ordinal) {
            // The function-type cast only checks at runtime that receiver is a one-argument
            // function, so the argument cast is what throws ClassCastException when ordinal,
            // receiver and argument don't match. A null argument also throws here.
            0 -> (receiver as (ChikenListItem) -> Unit)(argument as ChikenListItem)
            1 -> (receiver as (BraviRoListItem) -> Unit)(argument as BraviRoListItem)
            2 -> (receiver as (FenvoZoMedicine) -> Unit)(argument as FenvoZoMedicine)
            3 -> (receiver as (EnqueteListItem.Enquete) -> Unit)(argument as EnqueteListItem.Enquete)
            4 -> (receiver as (LifestyleListItem) -> Unit)(argument as LifestyleListItem)
            5 -> (receiver as (ValreVexListItem) -> Unit)(argument as ValreVexListItem)
            6 -> (receiver as (M3TvListItem) -> Unit)(argument as M3TvListItem)
            7 -> (receiver as (ObrivioListItem.Message) -> Unit)(argument as ObrivioListItem.Message)
            8 -> (receiver as (ElraVelListItem) -> Unit)(argument as ElraVelListItem)
            9 -> (receiver as (ElvaRexListItem.Article) -> Unit)(argument as ElvaRexListItem.Article)
            10 -> (receiver as (SectionItem) -> Unit)(argument as SectionItem)
            11 -> (receiver as (OnePointDetailListItem.OnePointDetail) -> Unit)(argument as OnePointDetailListItem.OnePointDetail)
            12 -> (receiver as (CyteVanPrize) -> Unit)(argument as CyteVanPrize)
            13 -> (receiver as (ContentItem) -> Unit)(argument as ContentItem)
            14 -> (receiver as (TelvanorListItem) -> Unit)(argument as TelvanorListItem)
            15 -> {
                val provider = receiver as ScopedProvider
                // Here receiver is both the provider whose factory builds the action and that
                // action's first constructor argument. The created object is returned.
                provider.factory.create(
                    PushNotificationSettingAction(provider, 18, argument as ScopeKey)
                )
            }

            else -> IconTextBinding.inflate(
                LayoutInflater.from(receiver as Context),
                argument as MtBannerView,
                true
            )
        }
    }
}
