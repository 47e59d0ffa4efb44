/*
 * Callbacks through which a scan reports a decoded barcode or a failure.
 */
package app.codescan;

import app.barcode.Barcode;

public interface ScanListener {

    void onBarcodeScanned(Barcode barcode);

    void onScanError();
}
