/*
 * Holds a file's name and raw bytes, and derives its extension and whether it is an image from the
 * name. Equality and hashing compare the byte contents, not the array reference.
 */
package app.fileupload2

data class ExternalFile(
    val fileName: String,
    val fileBinary: ByteArray
) {

    /**
     * Takes the text after the last dot, so "photo.PNG" gives "PNG". A name with no dot has no
     * extension, which makes isImage false.
     */
    val extension: String = fileName.substringAfterLast(".", "")

    val isImage: Boolean =
        IMAGE_EXTENSIONS.any { ext -> ext.equals(extension, ignoreCase = true) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ExternalFile

        if (fileName != other.fileName) return false
        if (!fileBinary.contentEquals(other.fileBinary)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        // Uses contentHashCode to match the contentEquals check in equals.
        result = 31 * result + fileBinary.contentHashCode()
        return result
    }

    companion object {
        private val IMAGE_EXTENSIONS = arrayOf("png", "jpg", "jpeg")
    }

}
