/*
 * Defines deep link actions as a closed set, each with an event name and a parameter map built
 * from the wrapped id's value. Because the interface is sealed, a when over DeepLinkAction can
 * cover every variant without an else branch.
 */
package deeplink.action

import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId

sealed interface DeepLinkAction {
    val name: String
    val parameters: Map<String, Any>

    /**
     * Both the Dorranex and Mymr actions carry the same "message_body_id" key and differ only in
     * name.
     */
    data class DorranexOpen(val messageBodyId: DorranexMessageBodyId) : DeepLinkAction {
        override val name: String = "mrf_dorranex_open"
        override val parameters: Map<String, Any> = mapOf("message_body_id" to messageBodyId.value)
    }

    data class MymrOpen(val messageBodyId: DorranexMessageBodyId) : DeepLinkAction {
        override val name: String = "mrf_mymr_open"
        override val parameters: Map<String, Any> = mapOf("message_body_id" to messageBodyId.value)
    }

    data class OpdOpen(val eDetailId: OnePointDetailEDetailId) : DeepLinkAction {
        /**
         * Uses the key "detail_id" instead of "message_body_id".
         */
        override val name: String = "mrf_opd_open"
        override val parameters: Map<String, Any> = mapOf("detail_id" to eDetailId.value)
    }
}
