package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.fileupload2.ExternalFile;
import app.image.transcode.BitmapCompressor;
import app.image.transcode.IdentityTranscoder;
import app.image.transcode.TranscoderRegistry;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Photos picked for upload are decoded, sampled down when huge, and compressed again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploadDecodeTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        ContentImageLoader loader = new ContentImageLoader(context, Dispatchers.getUnconfined());
        return (ExternalFile) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> loader.saveUri(Uri.fromFile(file), continuation));
    }

    @Test
    public void aPickedPhotoIsDecodedAndCompressedInItsOwnFormat() throws Exception {
        ExternalFile picked = load(png("photo.png", 40, 30));
        assertEquals("photo.png", picked.getFileName());
        assertTrue(picked.isImage());
        Bitmap decoded = BitmapFactory.decodeByteArray(picked.getFileBinary(), 0, picked.getFileBinary().length);
        assertEquals(40, decoded.getWidth());
        assertEquals(30, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(5, 5));
    }

    @Test
    public void aFileWithoutExtensionGivesNoBytes() throws Exception {
        assertEquals(0, load(png("photo", 4, 4)).getFileBinary().length);
    }

    @Test
    public void hugeImagesAreSampledDownToAtMostFourMegapixels() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        assertEquals(2, SampleSizeCalculator.calculateSampleSize(options));
        options.outWidth = 2048;
        options.outHeight = 2048;
        assertEquals(1, SampleSizeCalculator.calculateSampleSize(options));
    }

    @Test
    public void bitmapsTranscodeToCompressedBytesAndTheRegistryPicksTheFirstMatch() {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        Resource<byte[]> bytes = new BitmapCompressor(Bitmap.CompressFormat.PNG, 100)
                .transcode(BitmapResource.obtain(bitmap, new BitmapPoolAdapter()), new Options());
        assertEquals(8, BitmapFactory.decodeByteArray(bytes.get(), 0, bytes.getSize()).getWidth());

        TranscoderRegistry registry = new TranscoderRegistry();
        BitmapCompressor first = new BitmapCompressor();
        registry.register(Bitmap.class, byte[].class, first);
        registry.register(Bitmap.class, byte[].class, new BitmapCompressor());
        assertEquals(first, registry.getTranscoder(Bitmap.class, byte[].class));
        assertEquals(IdentityTranscoder.get(), registry.getTranscoder(byte[].class, Object.class));
        assertEquals(0, registry.getTranscodeClasses(String.class, byte[].class).size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMissingTranscoderIsAnError() {
        new TranscoderRegistry().getTranscoder(String.class, byte[].class);
    }
}
