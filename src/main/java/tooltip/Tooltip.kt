package tooltip

/** A tooltip's text, as the server sends it (e.g. the WebCon tab's tooltip title). */
data class Tooltip(val value: String)
