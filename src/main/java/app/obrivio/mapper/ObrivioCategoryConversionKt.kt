/*
 * Maps category ids to message keys and strings to message body ids.
 */
package app.obrivio.mapper

import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import message.id.IntKey
import message.id.ObrivioMessageBodyId

/**
 * Checks the four named keys in order by their int value. Any other value is wrapped in
 * IntValueKey, so every id yields a key.
 */
fun ObrivioCategoryId.toArticleCategory(): IntKey = when (value) {
    IntKey.OneKey.value ->
        IntKey.OneKey
    IntKey.TwoKey.value ->
        IntKey.TwoKey
    IntKey.ThreeKey.value ->
        IntKey.ThreeKey
    IntKey.FourKey.value ->
        IntKey.FourKey
    else -> IntKey.IntValueKey(value)
}

fun String.toSharedModel(): ObrivioMessageBodyId {
    return ObrivioMessageBodyId(value = this)
}
