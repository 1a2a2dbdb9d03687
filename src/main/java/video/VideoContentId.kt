package video

/** An M3TV video's id as the shared EOP logs it. */
data class VideoContentId(val value: Int)
