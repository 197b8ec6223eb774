// Stand-in for BGA QR code (cn.bingoogolapple.qrcode, not served): a plain scanner view. The camera is a
// device: this stand-in opens none and shows no preview; frames handed to decodeFrame() are decoded with
// ZXing (served) and a found code goes to the Delegate, as camera frames do in the library.
// Short names as the callers use them: v startCamera, z stopCamera, t showScanRect, y startSpotAndShowRect,
// A stopSpot, o/c openFlashlight/closeFlashlight, k onDestroy, F setType.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public abstract class QRCodeView extends FrameLayout {
    protected Delegate delegate;
    protected boolean cameraOn;
    protected boolean spotting;
    protected boolean flashlightOn;
    protected boolean scanRectShown;
    protected BarcodeType barcodeType = BarcodeType.HIGH_FREQUENCY;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** startCamera */
    public void v() {
        cameraOn = true;
    }

    /** stopCamera */
    public void z() {
        A();
        cameraOn = false;
    }

    /** showScanRect */
    public void t() {
        scanRectShown = true;
    }

    /** startSpotAndShowRect */
    public void y() {
        if (!cameraOn) {
            v();
        }
        t();
        spotting = true;
    }

    /** stopSpot */
    public void A() {
        spotting = false;
    }

    /** openFlashlight */
    public void o() {
        flashlightOn = true;
    }

    /** closeFlashlight */
    public void c() {
        flashlightOn = false;
    }

    /** onDestroy */
    public void k() {
        z();
        delegate = null;
    }

    /** setType */
    public void F(BarcodeType type, Map<?, ?> hints) {
        barcodeType = type;
    }

    /** Decodes one frame while spotting; a code found goes to the delegate. */
    public void decodeFrame(Bitmap frame) {
        if (!spotting || delegate == null) {
            return;
        }
        String result = processBitmapData(frame);
        if (result != null) {
            spotting = false;
            delegate.e(result);
        }
    }

    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {
        /** onCameraAmbientBrightnessChanged */
        void a(boolean isDark);

        /** onScanQRCodeOpenCameraError */
        void d();

        /** onScanQRCodeSuccess */
        void e(String result);
    }
}
