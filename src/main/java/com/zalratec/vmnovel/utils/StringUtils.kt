package com.zalratec.vmnovel.utils

object StringUtils {

    /**
     * Chapter text as the reader lays it out: one paragraph a line, blank lines dropped, each
     * paragraph trimmed and indented by two full-width spaces.
     */
    @JvmStatic
    fun formatContent(content: String): String =
        content.replace("\r\n", "\n").replace('\r', '\n').split("\n")
            .map { it.trim { c -> c.isWhitespace() || c == '\u3000' } }
            .filter { it.isNotEmpty() }
            .joinToString("\n") { "\u3000\u3000$it" }
}
