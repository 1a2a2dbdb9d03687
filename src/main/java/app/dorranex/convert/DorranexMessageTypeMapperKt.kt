/*
 * Maps the app's Dorranex message type onto the shared module's type of the same name, which is
 * imported under an alias to avoid the name clash.
 */
package app.dorranex.convert

import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.shared.domain.dorranex.DorranexMessageType as SharedDorranexMessageType

/**
 * This when is an expression with no else branch, so if a case is added to the source type,
 * compilation fails here until a mapping for it is added.
 */
public fun DorranexMessageType.toSharedMessageType(): SharedDorranexMessageType = when (this) {
    DorranexMessageType.EDetail -> SharedDorranexMessageType.EDetail
    DorranexMessageType.PcEDetail -> SharedDorranexMessageType.PcEDetail
    DorranexMessageType.VDetail -> SharedDorranexMessageType.VDetail
    DorranexMessageType.UnregisteredMr -> SharedDorranexMessageType.UnregisteredMr
    DorranexMessageType.UnregisteredMyMr -> SharedDorranexMessageType.UnregisteredMyMr
}
