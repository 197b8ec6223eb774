package com.alneno.imsdk.contact.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人右侧字母索引条：显示分组字母，按下/滑动时回调所在字母
 */
public class SideBarLayout extends View {
    public String[] sidebarList = new String[0];
    public String selectedWord;
    public OnSideBarLayoutListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String[] getSidebarList() {
        return sidebarList;
    }

    public void setSidebarList(String[] sidebarList) {
        this.sidebarList = sidebarList == null ? new String[0] : sidebarList;
        invalidate();
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    /** 列表滚动时高亮当前分组字母 */
    public void updateSelectedWord(String word) {
        if (word != null && !word.equals(selectedWord)) {
            selectedWord = word;
            invalidate();
        }
    }

    public final float itemHeight() {
        return sidebarList.length == 0 ? 0 : (float) getHeight() / sidebarList.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        for (int i = 0; i < sidebarList.length; i++) {
            paint.setColor(sidebarList[i].equals(selectedWord) ? Color.parseColor("#2F7CF6") : Color.parseColor("#8A8A8A"));
            canvas.drawText(sidebarList[i], getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sidebarList.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / itemHeight());
                index = Math.max(0, Math.min(sidebarList.length - 1, index));
                String word = sidebarList[index];
                if (!word.equals(selectedWord)) {
                    selectedWord = word;
                    invalidate();
                    if (listener != null) {
                        listener.onWordSelected(word);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnSideBarLayoutListener {
        void onWordSelected(String word);
    }
}
