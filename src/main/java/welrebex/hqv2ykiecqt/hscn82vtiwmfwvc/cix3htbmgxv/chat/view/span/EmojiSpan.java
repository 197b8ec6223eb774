package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows one emoji drawable in place of its text in an input or message.
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
