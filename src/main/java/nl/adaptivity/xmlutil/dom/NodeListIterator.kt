/*
 * Walks one of six kinds of source with a single cursor. hasNext and next both branch on classId,
 * and each branch casts nodeList, so the caller must pass an id that matches its real type.
 * hasNext compares pos with the source's size; next returns the item at pos and advances it.
 */
package nl.adaptivity.xmlutil.dom

import androidx.compose.runtime.collection.IdentityArraySet

import nl.adaptivity.xmlutil.SimpleNamespaceContext
import nl.adaptivity.xmlutil.XmlEvent
import nl.adaptivity.xmlutil.core.impl.NamespaceHolder

import org.w3c.dom.Attr
import org.w3c.dom.NamedNodeMap
import org.w3c.dom.NodeList

/**
 * Read-only iterator shared by several kinds of sources; [classId] tells which kind [nodeList] holds.
 */
class NodeListIterator(
    val nodeList: Any,
    val classId: Int
) : Iterator<Any> {
    constructor(nodeList: NodeList) : this(nodeList, 0)

    /**
     * A NamedNodeMap gets id 5, which the else branches handle.
     */
    constructor(nodeList: NamedNodeMap) : this(nodeList, 5)

    /**
     * Index into the source; for strings it counts chars, so one surrogate pair advances it by
     * two.
     */
    var pos: Int = 0

    override fun hasNext(): Boolean {
        return when (classId) {
            0 -> pos < (nodeList as NodeList).length
            1 -> pos < (nodeList as IdentityArraySet<*>).size
            2 -> pos < (nodeList as SimpleNamespaceContext).size
            3 -> pos < (nodeList as String).length
            4 -> {
                val namespaceHolder = nodeList as NamespaceHolder
                // Counts only the namespaces recorded for the holder's current depth.
                pos < namespaceHolder.namespaceCounts[namespaceHolder.depth]
            }

            else -> pos < (nodeList as NamedNodeMap).length
        }
    }

    override fun next(): Any {
        return when (classId) {
            0 ->
                (nodeList as NodeList).item(pos++) ?: throw NoSuchElementException("No item found in the iterator")

            1 -> (nodeList as IdentityArraySet<*>).values[pos++]!!

            2 -> SimpleNamespaceContext.SimpleNamespace(nodeList as SimpleNamespaceContext, pos++)

            // Example: U+1F600 is stored as D83D DE00; (0x3D shl 10) + 0x200 + 0x10000 gives
            // 0x1F600.
            3 ->
                with(nodeList as String) {
                    // Combine a surrogate pair into a single code point
                    if (get(pos).isHighSurrogate()) {
                        (0x10000 + (get(pos++).code - 0xd800 shl 10) + (get(pos++).code) - 0xdc00).toUInt()
                    } else {
                        get(pos++).code.toUInt()
                    }
                }

            4 -> {
                val res = with(nodeList as NamespaceHolder) { XmlEvent.NamespaceImpl(getPrefix(pos), getNamespace(pos)) }
                pos++
                res
            }

            else -> (nodeList as NamedNodeMap).item(pos++) as Attr
        }
    }
}
