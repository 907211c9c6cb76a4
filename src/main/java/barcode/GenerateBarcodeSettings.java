package barcode;

/**
 * Settings group of the barcode generator, kept in every config; no setting is read yet.
 */
public class GenerateBarcodeSettings {
}
