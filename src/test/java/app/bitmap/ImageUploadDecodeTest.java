/*
 * Robolectric tests with native graphics for the upload image path. The png helper writes a real
 * red PNG into the app's cache directory, and load passes that file's URI to
 * ContentImageLoader.saveUri, blocking until the result arrives. The first test checks that a file
 * named without an extension yields an empty byte array. The second feeds fixed bounds straight to
 * SampleSizeCalculator, so no file is decoded.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.fileupload2.ExternalFile;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Photos picked for upload (the gallery-upload test takes the decode path): a name without extension gives no bytes; huge images are sampled down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploadDecodeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a width×height ARGB_8888 bitmap filled red and writes it as PNG under exactly the
     * given name, so a name like "photo" yields a file with no extension; PNG is lossless, so the
     * quality argument of 100 does not change the pixels.
     */
    private File png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ExternalFile load(File file) throws Exception {
        // The unconfined dispatcher makes any work dispatched to it start on the blocked test
        // thread instead of a pool thread.
        ContentImageLoader loader = new ContentImageLoader(context, Dispatchers.getUnconfined());
        // runBlocking is called from Java, so the suspend block is the (scope, continuation)
        // lambda, and saveUri gets the continuation as its last parameter.
        return (ExternalFile) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> loader.saveUri(Uri.fromFile(file), continuation));
    }

    @Test
    public void aFileWithoutExtensionGivesNoBytes() throws Exception {
        // The 4×4 image is a valid PNG, so only the missing extension explains why the result
        // holds no bytes.
        assertEquals(0, load(png("photo", 4, 4)).getFileBinary().length);
    }

    @Test
    public void hugeImagesAreSampledDownToAtMostFourMegapixels() {
        // Only outWidth and outHeight are set, as they would be after a bounds-only decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000×3000 is 12,000,000 pixels, and a sample size of 2 reads it as 2000×1500, which is
        // 3,000,000 pixels.
        assertEquals(2, SampleSizeCalculator.calculateSampleSize(options));
        // 2048×2048 is 4,194,304 pixels, exactly 4×1024×1024, and this is still read at full size.
        options.outWidth = 2048;
        options.outHeight = 2048;
        assertEquals(1, SampleSizeCalculator.calculateSampleSize(options));
    }
}
