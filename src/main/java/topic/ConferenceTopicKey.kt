package topic

/** A conference topic's id as the shared EOP logs it. */
data class ConferenceTopicKey(val value: Int)
