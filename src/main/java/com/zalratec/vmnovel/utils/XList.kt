package com.zalratec.vmnovel.utils

/**
 * One list made of typed sections, kept in the order each type was first appended. A position
 * counts across the sections in that order.
 */
class XList {
    private val sections = LinkedHashMap<Int, MutableList<Any?>>()

    fun append(type: Int, list: List<*>) {
        sections.getOrPut(type) { ArrayList() }.addAll(list)
    }

    fun clear(type: Int) {
        sections[type]?.clear()
    }

    fun size(): Int = sections.values.sumOf { it.size }

    fun get(pos: Int): Any? = locate(pos)?.let { (type, i) -> sections[type]!![i] }

    fun getType(pos: Int): Int = locate(pos)?.first ?: -1

    private fun locate(pos: Int): Pair<Int, Int>? {
        var i = pos
        for ((type, items) in sections) {
            if (i < items.size) return type to i
            i -= items.size
        }
        return null
    }
}
