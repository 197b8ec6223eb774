package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 在输入框或消息中用表情图片代替其文字。
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
