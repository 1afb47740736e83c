// Stands in for the QRGenerator library's QRGContents (androidmads.library.qrgenearator), which no
// registry serves: only the content type that the app passes.
package androidmads.library.qrgenearator;

public class QRGContents {

    /**
     * Holds only TEXT, unlike the library, which also defines other content types.
     */
    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";
    }
}
