/*
 * The barcode kinds a Barcode can carry; Barcode parcels these constant names.
 */
package app.barcode;

public enum BarcodeFormat {

    QRCODE,
    CODE128,
    ITF
}
