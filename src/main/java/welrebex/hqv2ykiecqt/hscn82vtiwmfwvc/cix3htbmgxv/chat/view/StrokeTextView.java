/*
 * A TextView that draws its text twice: first as an outline in strokeColor and strokeWidth, then
 * as the normal fill on top. Both values come from the strokeTextColor and strokeTextWidth styled
 * attributes at construction. They can be changed later through setters that redraw the view.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

public class StrokeTextView extends AppCompatTextView {

    // 描边颜色
    public int strokeColor = 0x00000000;
    // 描边线条宽度
    public int strokeWidth = 3;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices 0 and 1 follow the order of strokeAttrs. Defaults are colour 0, which is fully
        // transparent, and width 3. The array must be recycled after reading.
        TypedArray array = context.obtainStyledAttributes(attrs, strokeAttrs, defStyleAttr, 0);
        strokeColor = array.getColor(0, 0);
        strokeWidth = array.getInt(1, 3);
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 获取系统画笔风格
        Paint paint = getLayout().getPaint();
        // Saves the shared layout paint's colour and style so the fill pass below can restore
        // them. Without this, super.onDraw would also draw an outline.
        int currentColor = paint.getColor();
        Paint.Style currentStyle = paint.getStyle();

        // 绘制描边文字
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        getLayout().draw(canvas);

        // 绘制原系统文字
        paint.setColor(currentColor);
        // Stroke width is reset to 0 rather than restored to a saved value.
        paint.setStrokeWidth(0);
        paint.setStyle(currentStyle);

        super.onDraw(canvas);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * Order matters: the constructor reads colour at index 0 and width at index 1.
     */
    public static final int[] strokeAttrs = new int[]{
            R.attr.strokeTextColor,
            R.attr.strokeTextWidth
    };
}
