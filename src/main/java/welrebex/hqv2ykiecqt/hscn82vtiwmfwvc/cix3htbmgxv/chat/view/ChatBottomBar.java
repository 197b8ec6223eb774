package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 聊天输入栏：含语音通话和视频通话菜单项，由聊天页显示或隐藏。
 */
public class ChatBottomBar extends LinearLayout {

    private ImageView voiceCallMenuWidget;
    private ImageView videoCallMenuWidget;

    public ChatBottomBar(Context context) {
        this(context, null);
    }

    public ChatBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        voiceCallMenuWidget = addMenuWidget(context);
        videoCallMenuWidget = addMenuWidget(context);
    }

    private ImageView addMenuWidget(Context context) {
        ImageView widget = new ImageView(context);
        widget.setImageResource(R.drawable.chat_placeholder);
        addView(widget, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return widget;
    }

    public View getVoiceCallMenuWidget() {
        return voiceCallMenuWidget;
    }

    public View getVideoCallMenuWidget() {
        return videoCallMenuWidget;
    }
}
