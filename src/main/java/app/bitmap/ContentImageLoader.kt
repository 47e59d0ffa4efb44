/*
 * Reads an image from a Uri and re-encodes it as bytes, returned with its display name as an
 * ExternalFile. saveUri resolves the name first and passes the text after the last dot to
 * decodeImage. On ioDispatcher, decodeImage opens the stream three times: once to read the bounds,
 * once for a sampled decode and once for the EXIF orientation. The bitmap is rotated when needed
 * and compressed at quality 100. An empty byte array is returned when there is no extension, the
 * size reads as zero or the decode yields null.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.OpenableColumns
import androidx.exifinterface.media.ExifInterface
import app.fileupload2.ExternalFile
import repository.UriStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

class ContentImageLoader(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : UriStore {

    override suspend fun saveUri(uri: Uri): ExternalFile {
        val fileName = fetchDisplayName(uri)
        // For example, "photo.JPG" gives "JPG", while a name without a dot gives "", which makes
        // decodeImage return empty bytes.
        val fileExtension = fileName.substringAfterLast(".", "")
        val rawBytes = decodeImage(uri, fileExtension)

        return ExternalFile(fileName, rawBytes)
    }

    private suspend fun decodeImage(uri: Uri, fileExtension: String): ByteArray {
        return withContext(ioDispatcher) {
            if (fileExtension.isEmpty()) return@withContext ByteArray(0)

            var rawBytes = ByteArray(0)
            var bitmap: Bitmap? = null
            val options = BitmapFactory.Options()

            context.contentResolver.openInputStream(uri).use { inputStream ->
                options.apply { inJustDecodeBounds = true }
                BitmapFactory.decodeStream(inputStream, null, options)
            }

            // A zero width or height means the stream could not be read as an image, so no full
            // decode is attempted.
            if (options.outHeight == 0 || options.outWidth == 0) return@withContext rawBytes

            options.apply { inJustDecodeBounds = false }
            // The sample size is worked out from the bounds collected above, so it must be set
            // before the second decode.
            options.inSampleSize = SampleSizeCalculator.calculateSampleSize(options)
            context.contentResolver.openInputStream(uri).use { inputStream ->
                bitmap = BitmapFactory.decodeStream(inputStream, null, options)
            }

            if (bitmap === null) return@withContext rawBytes

            // Only "png", in any case, keeps PNG output; every other extension is re-encoded as
            // JPEG.
            val compressFormat = when {
                fileExtension.equals("png", ignoreCase = true) -> Bitmap.CompressFormat.PNG
                else -> Bitmap.CompressFormat.JPEG
            }

            var degree = 0
            // The earlier streams are already consumed, so EXIF needs its own stream. A null
            // stream, a missing tag or any orientation other than the three rotations leaves
            // degree at 0.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val exifInterface = ExifInterface(inputStream)
                val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

                degree = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            }

            ByteArrayOutputStream().use { byteArrayOutputStream ->
                if (degree > 0) {
                    val matrix = Matrix().apply { postRotate(degree.toFloat()) }
                    // With a 90 or 270 degree rotation the dimensions swap, so a 4000x3000 bitmap
                    // becomes 3000x4000.
                    val exifRotatedBitmap = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                    )

                    exifRotatedBitmap.compress(compressFormat, 100, byteArrayOutputStream) //DO NOT CHANGE ORDER: 1
                    exifRotatedBitmap.recycle() //DO NOT CHANGE ORDER: 2
                } else {
                    bitmap.compress(compressFormat, 100, byteArrayOutputStream)
                }

                // The decoded bitmap is compressed in one of the branches above before it is
                // recycled here, since a recycled bitmap can no longer be compressed.
                bitmap.recycle()

                rawBytes = byteArrayOutputStream.toByteArray()
            }

            rawBytes
        }
    }

    /**
     * A file Uri uses the last path segment. A content Uri uses DISPLAY_NAME from the first row.
     * Other schemes, a null cursor or an empty result give "".
     */
    private suspend fun fetchDisplayName(uri: Uri): String {
        return withContext(ioDispatcher) {
            val fileName = when (uri.scheme) {
                "file" -> { uri.path?.let { File(it).name } }
                "content" -> {
                    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) { cursor.getString(0) } else { "" }
                    }
                }
                else -> { return@withContext "" }
            }

            fileName ?: ""
        }
    }
}
