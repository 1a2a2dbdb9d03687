/*
 * Sealed root for discover items, serialized polymorphically by fixed name.
 */
package app.discover.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.discover.model.DiscoverContent")
sealed interface DiscoverContent
