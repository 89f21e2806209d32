/*
 * Holds one book's reading position as mutable fields: the book id, the current chapter, and the
 * begin and end buffer offsets.
 */
package app.schedule

data class BookReadScheduleBean(
        var bookId: Int,
        var currentChapter: Int = 0,
        var mbBufBeginPos: Int = 0,
        var mbBufEndPos: Int = 0
) {
    override fun toString(): String {
        return "BookReadScheduleBean(bookId=$bookId, currentChapter=$currentChapter, m_mbBufBeginPos=$mbBufBeginPos, m_mbBufEndPos=$mbBufEndPos)"
    }
}
