package nl.adaptivity.xmlutil.core.impl

import nl.adaptivity.xmlutil.EventType
import nl.adaptivity.xmlutil.XmlEvent
import nl.adaptivity.xmlutil.XmlException

/**
 * Lookup table for the characters that count as XML whitespace: tab, line feed, carriage return and space.
 */
val WHITESPACE = BooleanArray(33).also {
    it[0x9] = true
    it[0xA] = true
    it[0xD] = true
    it[0x20] = true
}

/**
 * Turns the collected indentation text into an ignorable whitespace event and clears the builder.
 */
fun StringBuilder.sbToTextEvent(
    textEvents: ArrayList<XmlEvent>
) {
    if (isNotEmpty()) {
        toString().also { s ->
            s.forEach {
                // The `it > ' '` test runs first, so the table is only indexed with codes 0..32
                // and can never step past its 33 entries.
                if (it > ' ' || !WHITESPACE[it.code]) throw XmlException(
                    "Indents can only be whitespace or comments: $s"
                )
            }
            textEvents.add(XmlEvent.TextEvent(null, EventType.IGNORABLE_WHITESPACE, s))
        }
        clear()
    }
}
