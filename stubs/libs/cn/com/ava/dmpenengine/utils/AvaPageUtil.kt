// Stand-in for the unserved AVA dot-matrix pen SDK (a BLE device; JNI in the real one): a device
// stand-in with only the members this app calls. See AvaBleManager for how the stand-in pen behaves.
package cn.com.ava.dmpenengine.utils

/**
 * A page address (the x of a cmd-4 point) packs four numbers into 32 bits:
 * bits 28-31 paper_type (0-15), bits 22-27 shelf_id (0-63), bits 10-21 book_id (0-4095),
 * bits 0-9 page_id (0-1023). The app names a page "paper_type.shelf_id.book_id.page_id".
 */
object AvaPageUtil {

    class PageInfo(val paper_type: Int, val shelf_id: Int, val book_id: Int, val page_id: Int)

    @JvmStatic
    fun decodePageInfo(address: Int) = PageInfo(
        address ushr 28,
        (address ushr 22) and 0x3F,
        (address ushr 10) and 0xFFF,
        address and 0x3FF
    )

    /** The inverse of [decodePageInfo], for whoever feeds pen input. */
    @JvmStatic
    fun encodePageInfo(paperType: Int, shelfId: Int, bookId: Int, pageId: Int): Int {
        require(paperType in 0..15 && shelfId in 0..63 && bookId in 0..4095 && pageId in 0..1023) {
            "page $paperType.$shelfId.$bookId.$pageId does not fit a page address"
        }
        return (paperType shl 28) or (shelfId shl 22) or (bookId shl 10) or pageId
    }
}
