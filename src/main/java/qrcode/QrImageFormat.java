package qrcode;

/** The image format that a QR code is asked for in. */
public enum QrImageFormat {
    JPEG,
    PNG
}
