/*
 * Receives camera frames from CameraX image analysis, runs ML Kit barcode scanning on each one,
 * and reports the first usable barcode to a ScanListener. analyze wraps the frame with its
 * rotation, creates a scanner limited to format codes 1, 128 and 256, and attaches success,
 * failure and completion callbacks to the scan Task. On success the first result's format goes
 * through mapFormat and, if it maps, onBarcodeScanned receives it; on failure only onScanError is
 * called. The completion callback closes the frame and the scanner, and setEnabled lets frames be
 * closed without scanning.
 */
package app.codescan;

import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import app.barcode.Barcode;
import app.barcode.BarcodeFormat;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.common.InputImage;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {

    // === Fields ===
    private final ScanListener listener;

    /**
     * Starts true in the constructor; while false, analyze closes each incoming frame without
     * scanning it.
     */
    private boolean enabled;


    public BarcodeAnalyzer(ScanListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.enabled = true;
    }


    /**
     * Static bridge that lets the anonymous callback inside analyze reach the private mapFormat.
     */
    public static final BarcodeFormat getFormat(BarcodeAnalyzer analyzer, int format) {
        return analyzer.mapFormat(format);
    }

    public static final ScanListener getListener(BarcodeAnalyzer analyzer) {
        return analyzer.listener;
    }

    /**
     * Hands the Task's result to the barcode-handling function unchanged; that function casts it
     * to a List.
     */
    private static final void invokeOnSuccess(Function1 onBarcodes, Object result) {
        Intrinsics.checkNotNullParameter(onBarcodes, "$tmp0");
        onBarcodes.invoke(result);
    }

    /**
     * The exception itself is not passed on; the listener only learns that a scan failed.
     */
    private static final void onScanFailed(BarcodeAnalyzer analyzer, Exception it) {
        Intrinsics.checkNotNullParameter(analyzer, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        analyzer.listener.onScanError();
    }

    /**
     * Called from the completion listener, which runs after either success or failure, so a
     * scanned frame is closed whatever the outcome.
     */
    private static final void closeImageOnComplete(ImageProxy imageProxy, Task it) {
        Intrinsics.checkNotNullParameter(imageProxy, "$imageProxy");
        Intrinsics.checkNotNullParameter(it, "it");
        imageProxy.close();
    }


    /**
     * Only 1, 128 and 256 map (for example 256 becomes QRCODE); any other code yields null, which
     * makes the success handler drop the barcode.
     */
    private BarcodeFormat mapFormat(int format) {
        BarcodeFormat mapped;
        switch (format) {
            case 1:
                mapped = BarcodeFormat.CODE128;
                break;
            case 128:
                mapped = BarcodeFormat.ITF;
                break;
            case 256:
                mapped = BarcodeFormat.QRCODE;
                break;
            default:
                mapped = null;
        }

        return mapped;
    }

    @Override
    public void analyze
            (ImageProxy imageProxy) {
        Intrinsics.checkNotNullParameter(imageProxy, "imageProxy");
        // Closing the frame here still matters: CameraX delivers no further frames until the
        // current ImageProxy is closed.
        if (!this.enabled) {
            imageProxy.close();
        } else {
            final Image mediaImage = imageProxy.getImage();
            if (mediaImage != null) {
                // Passing the frame's rotation lets the scanner interpret the image in its
                // displayed orientation.
                final InputImage inputImage =
                        InputImage.fromMediaImage(mediaImage,
                                                  imageProxy.getImageInfo()
                                                          .getRotationDegrees());
                Intrinsics.checkNotNullExpressionValue(inputImage,
                                                       "fromMediaImage(mediaImag\u2026mageInfo.rotationDegrees)");
                // Restricts detection to the same three codes that mapFormat accepts.
                final BarcodeScannerOptions options =
                        new BarcodeScannerOptions.Builder().setBarcodeFormats(1, 128, 256).build();
                Intrinsics.checkNotNullExpressionValue(options, "Builder()\n              " +
                        "\u2026                ).build()");
                // A new scanner is created for every frame and closed again in the completion
                // listener.
                final BarcodeScanner scanner = BarcodeScanning.getClient(options);
                Task result = scanner.process(inputImage);
                // Looks only at the first barcode in the result list and returns without reporting
                // when the list is empty, the raw value is null or the format does not map.
                final Function1 onBarcodes = new Function1() {
                    public Object invoke(Object value) {
                        return this.roomSelectedWithBarcodeAndFormat((List) value);
                    }

                    private final Unit roomSelectedWithBarcodeAndFormat(List barcodeList) {
                        Intrinsics.checkNotNullExpressionValue(barcodeList, "barcodeList");
                        com.google.mlkit.vision.barcode.common.Barcode firstBarcode =
                                (com.google.mlkit.vision.barcode.common.Barcode) CollectionsKt.firstOrNull(
                                        barcodeList);

                        // An empty list makes firstOrNull return null, so rawValue stays null and
                        // the frame produces no callback.
                        String rawValue = firstBarcode != null?firstBarcode.getRawValue():null;
                        if (rawValue == null) {
                            return Unit.INSTANCE;
                        } else {
                            BarcodeFormat barcodeFormat = BarcodeAnalyzer.getFormat(BarcodeAnalyzer.this, firstBarcode.getFormat());
                            if (barcodeFormat == null) {
                                return Unit.INSTANCE;
                            } else {
                                // The reported Barcode pairs the scanned text with the app's own
                                // format value.
                                BarcodeAnalyzer.getListener(BarcodeAnalyzer.this).onBarcodeScanned(new Barcode(rawValue, barcodeFormat));
                                return Unit.INSTANCE;
                            }
                        }
                    }
                };
                final BarcodeAnalyzer analyzer = this;

                OnSuccessListener successListener = new OnSuccessListener() {
                    public final void onSuccess(Object scanResult) {
                        BarcodeAnalyzer.invokeOnSuccess(onBarcodes, scanResult);
                    }
                };
                // Success and failure listeners are mutually exclusive; the completion listener
                // runs after whichever of them fires.
                result.addOnSuccessListener(successListener).addOnFailureListener(new OnFailureListener() {
                    public final void onFailure(Exception it) {
                        BarcodeAnalyzer.onScanFailed(analyzer, it);
                    }
                }).addOnCompleteListener(new OnCompleteListener() {
                    // In the scanning path the frame is released only here, so it stays open after
                    // analyze returns until the asynchronous scan finishes.
                    public final void onComplete(Task it) {
                        BarcodeAnalyzer.closeImageOnComplete(imageProxy, it);
                        scanner.close();
                    }
                });
            } else {
                // A frame without a media image is closed unscanned so the next frame can arrive.
                imageProxy.close();
            }
        }
    }


    /**
     * Affects only frames analyze receives afterwards; a scan already started still completes and
     * can still call the listener.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

 }
