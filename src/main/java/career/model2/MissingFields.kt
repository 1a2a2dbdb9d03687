package career.model2

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Fails a decode whose bit mask of read elements (bit n for element n) lacks a bit of
 * requiredMask, naming every required element that was not read.
 */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal fun throwMissingFieldException(seen: Int, requiredMask: Int, descriptor: SerialDescriptor): Nothing {
    val missing = (0 until descriptor.elementsCount)
        .filter { requiredMask and (1 shl it) != 0 && seen and (1 shl it) == 0 }
        .map { descriptor.getElementName(it) }
    throw MissingFieldException(missing, descriptor.serialName)
}

/** Fails a decode that met an element index the descriptor does not know. */
internal fun unknownFieldException(index: Int): SerializationException =
    SerializationException("An unknown field for index $index")
