package strings

/** True when this text contains [other] (String.contains). */
fun String.containsText(other: String): Boolean = contains(other)
