/*
 * Wraps a message body id string as its own value-compared type.
 */
package message.id

data class ObrivioMessageBodyId(val value: String)
