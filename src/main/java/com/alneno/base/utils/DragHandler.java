/*
 * Makes a view draggable inside its parent and snaps it to the left or right edge on release. The
 * constructor routes every touch event to onTouch. ACTION_DOWN caches the parent size and finger
 * offset, and ACTION_MOVE lays the view out clamped inside the parent. ACTION_UP picks the nearer
 * side, animates there through animateTo and applyAnimatedPosition, and reports a click when the
 * finger moved less than 5 pixels. The public fields carry state between touch phases, so MOVE
 * relies on values set at DOWN.
 */
package com.alneno.base.utils;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可拖拽吸附组件辅助类（Helper）
 * <p>
 * 功能说明：
 * - 提供拖拽移动 View 的触摸事件处理逻辑
 * - 松手后自动吸附到父容器左右边缘（留出指定边距）
 * - 支持点击事件回调（通过 {@link OnDraggableClickListener} 接口）
 */
public class DragHandler {

    public final View target; // 可拖拽的目标 View
    public final ViewGroup parent; // 父容器，用于获取边界信息
    public float offsetX; // 手指相对于 View 左上角 X 偏移（用于保持拖拽位置）
    public float offsetY; // 手指相对于 View 左上角 Y 偏移
    public int left, right, top, bottom; // 当前 View 的四个边界（拖动时更新）
    /**
     * Only ACTION_MOVE clamps against these cached sizes; ACTION_UP reads parent.getWidth()
     * afresh.
     */
    public int parentWidth, parentHeight; // 父容器宽高（按下时缓存）
    public float downRawX, downRawY; // 按下时手指在屏幕上的原始坐标，用于判断是否为点击
    public int edgeMargin; // 吸附到左右边缘时的边距

    public OnDraggableClickListener clickListener; // 外部注册的点击监听器

    /**
     * 构造函数
     *
     * @param target  需要拖拽的目标 View
     * @param parent  包含 target 的父容器
     * @param edgeMargin 吸附到边缘时的边距
     * @param clickListener 外部注册的点击监听器，可为 null
     */
    public DragHandler(View target, ViewGroup parent, int edgeMargin,  OnDraggableClickListener clickListener) {
        this.target = target;
        this.parent = parent;
        this.clickListener = clickListener;
        this.edgeMargin = edgeMargin;
        // The listener is installed on target right away, replacing any touch listener it already
        // had.
        setupTouchListener();
    }

    /**
     * 执行平滑吸附动画：将 view 从当前位置动画移动到目标位置（左/右边缘）
     * 动画过程中同步更新 target 的 LayoutParams，确保后续布局和点击检测正常
     *
     * @param startLeft  起始 X 坐标（像素）
     * @param targetLeft 目标 X 坐标（像素）
     * @param duration   动画时长（毫秒）
     */
    public final void animateTo(View view, int startLeft, int targetLeft, int duration) {
        // The margins always come from target, whose LayoutParams must be MarginLayoutParams or
        // the cast throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(startLeft, targetLeft);
        animator.addUpdateListener(animation -> applyAnimatedPosition(view, params, animation));
        // ValueAnimator rejects negative durations, which occur when the view is already past the
        // edge margin. For example, a left of 5 with a margin of 10 gives a negative duration,
        // which is clamped to 0.
        animator.setDuration(Math.max(duration, 0));
        animator.start();
    }

    /**
     * 为目标 View 设置 OnTouchListener，处理拖拽和吸附逻辑
     */
    public final void setupTouchListener() {
        target.setOnTouchListener((v, event) -> {
            return onTouch(v,event);
        });
    }

    public final void applyAnimatedPosition(View view, ViewGroup.MarginLayoutParams params, ValueAnimator animation) {
        // Keeps the top at least edgeMargin. The margins are written as well as the layout because
        // a later layout pass would otherwise move the view back to its old margins.
        int parentY = Math.max(view.getTop(), edgeMargin);
        // 更新 targetView 的位置
        int value = (int) animation.getAnimatedValue();
        view.layout(value,  // 新 X（动画中）
                parentY,         // 顶部不小于边距
                value + view.getWidth(),  // 新 X + 宽度
                view.getBottom());  // 保持底部不变

        params.setMargins(value, parentY, 0, 0);  // 手动设置 margin

        view.setLayoutParams(params);
    }

    /**
     * Always returns true so the view keeps receiving the MOVE and UP events of the same gesture.
     */
    public final boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parentWidth = parent.getWidth();
                parentHeight = parent.getHeight();
                downRawX = event.getRawX(); // 记录原始按下坐标，用于点击判定
                downRawY = event.getRawY();
                // The raw screen position minus the parent-relative left gives an offset that also
                // contains the parent's screen origin. Subtracting it in ACTION_MOVE yields
                // parent-relative coordinates again.
                offsetX = event.getRawX() - target.getLeft();
                offsetY = event.getRawY() - target.getTop();
                break;
            case MotionEvent.ACTION_MOVE:
                left = (int) (event.getRawX() - offsetX);
                top = (int) (event.getRawY() - offsetY);
                right = left + target.getWidth();
                bottom = top + target.getHeight();
                // Clamps each edge in turn, shifting the opposite edge to keep the size. Example:
                // parent 1080 wide, view 200 wide, left 950 gives right 1150 > 1080, so right
                // becomes 1080 and left becomes 880.
                if (left < 0) {
                    left = 0;
                    right = target.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = target.getHeight();
                }
                if (right > parentWidth) {
                    right = parentWidth;
                    left = parentWidth - target.getWidth();
                }
                if (bottom > parentHeight) {
                    bottom = parentHeight;
                    top = parentHeight - target.getHeight();
                }
                target.layout(left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:
                // 拖拽结束，执行吸附（左右边缘）和点击判定
                final int leftBounds = (parent.getWidth() - target.getWidth()) / 2;
                // 判断当前 View 中心是否在左半屏
                if (target.getLeft() < leftBounds) {
                    // 吸附到左边缘（留出边距）
                    int edgeL = edgeMargin;
                    // The time scales linearly with the distance to travel, with 500 ms for the
                    // distance from the centered position. Example: parent 1080, view 200 gives
                    // leftBounds 440; left 230 with margin 10 gives 500*220/440 = 250 ms.
                    // leftBounds must be nonzero, that is the view at least 2 px narrower than the
                    // parent, or the integer division throws.
                    int duration = 500 * (target.getLeft() - edgeL) / leftBounds;
                    animateTo(target, target.getLeft(), edgeL, duration);
                } else {
                    // 吸附到右边缘（留出边距）
                    int edgeR = parent.getWidth() - target.getWidth() - edgeMargin;
                    // Uses the gap between the view's right edge and the right margin with the
                    // same scale. Example: right 900 in a 1080 parent with margin 10 gives
                    // 500*170/440 = 193 ms after integer truncation.
                    int duration = 500 * (parent.getWidth() - target.getRight() - edgeMargin) / leftBounds;
                    animateTo(target, target.getLeft(), edgeR, duration);
                }
                // Counts as a click only if the finger moved under 5 px on both axes between DOWN
                // and UP. The snap animation runs either way.
                if (Math.abs(event.getRawX() - downRawX) < 5 &&
                        Math.abs(event.getRawY() - downRawY) < 5) {
                    if (clickListener != null) {
                        clickListener.onClick(target);
                    }
                }
                // Called on every release, dragged or not, after the click-listener check.
                target.performClick();
                break;
            default:
                break;
            }
            return true; // 返回 true 表示事件已消费
    }

    // ==================== 点击事件监听器接口 ====================

    /**
     * 可拖拽组件被点击时的回调接口
     */
    public interface OnDraggableClickListener {
        /**
         * 当可拖拽组件被用户点击（未拖动）时触发
         *
         * @param view 被点击的目标 View（即可拖拽组件本身）
         */
        void onClick(View view);
    }
}
