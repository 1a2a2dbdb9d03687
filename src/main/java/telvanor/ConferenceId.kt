package telvanor

/** A Telvanor conference's id as the shared EOP logs it. */
data class ConferenceId(val value: Int)
