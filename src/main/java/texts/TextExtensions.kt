package texts

/** The text without leading and trailing whitespace (the rows' compiled trim outline). */
fun CharSequence.trimmed(): CharSequence = this.trim()

/** True when both language codes are the same, ignoring case ("de" and "DE"). */
fun String.isSameLanguage(other: String?): Boolean = this.equals(other, ignoreCase = true)
