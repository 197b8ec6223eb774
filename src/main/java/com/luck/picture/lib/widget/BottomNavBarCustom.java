/*
 * Bottom action bar of the picture selector, with preview and send buttons, a selected-count label
 * and an original-image checkbox. init inflates the layout, binds the views, syncs the checkbox
 * with PictureSelectionConfig and sends clicks to an optional OnBottomNavBarListener.
 * setBottomNavBarStyle applies the BottomNavBarStyle from PictureSelectionConfig.selectorStyle.
 * setSelectedChange refreshes labels and enabled state from SelectedManager when the selection
 * changes. The checkbox writes directly into config.isCheckOriginalImage, so that flag is state
 * shared with the rest of the selector, and setOriginalCheck copies it back into the checkbox.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.manager.SelectedManager;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.alneno.mediapick.R;

public class BottomNavBarCustom extends RelativeLayout implements View.OnClickListener {
    protected OnBottomNavBarListener bottomNavBarListener;
    private CheckBox originalCheckbox;
    private TextView tvSend, tvSendNum;
    protected TextView tvPreview, tvImageEditor;
    protected PictureSelectionConfig config;
    private int originalCheckboxTextRId = 0;
    /**
     * Set by setBottomNavBarStyle from the style's original text. calculateFileTotalSize shows it
     * whenever no size is displayed, and uses the string resource while it is still empty.
     */
    private String originalCheckboxDefaultText = "";

    public BottomNavBarCustom(Context context) {
        // All constructors funnel into the three-argument one, which calls init, so every creation
        // path ends with the views bound.
        this(context,null);
    }

    public BottomNavBarCustom(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public BottomNavBarCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Views are looked up only after inflateLayout, because findViewById searches the children it
     * adds. An override of inflateLayout must provide the same ids, or the listener calls below
     * fail on null views.
     */
    public void init() {
        inflateLayout();
        setClickable(true);
        setFocusable(true);
        config = PictureSelectionConfig.getInstance();
        tvPreview = findViewById(R.id.ps_tv_preview);
        tvImageEditor = findViewById(R.id.ps_tv_editor);
        originalCheckbox = findViewById(R.id.cb_original);
        tvSend = findViewById(R.id.tv_send);
        tvSendNum = findViewById(R.id.tv_send_num);
        tvPreview.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // The editor button is hidden here, and no method in this class makes it visible again.
        tvImageEditor.setVisibility(GONE);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF_17181A));
        // The initial checked state mirrors config.isCheckOriginalImage at construction. Later
        // changes to the flag reach the box only through setOriginalCheck.
        originalCheckbox.setChecked(config.isCheckOriginalImage);
        originalCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The shared config is written before the callbacks run, so listeners already see
                // the new value. Without a listener, the config is still updated.
                config.isCheckOriginalImage = isChecked;
                originalCheckbox.setChecked(config.isCheckOriginalImage);
                if (bottomNavBarListener != null) {
                    bottomNavBarListener.onCheckOriginalChange();
                    // The extra callback fires only when the box turns on while nothing is
                    // selected. Checking with 0 items selected triggers both callbacks, checking
                    // with 2 selected triggers only onCheckOriginalChange, and unchecking triggers
                    // neither extra.
                    if (isChecked && SelectedManager.getSelectCount() == 0) {
                        bottomNavBarListener.onFirstCheckOriginalSelectedChange();
                    }
                }
            }
        });
        handleLayoutUI();
    }

    public void inflateLayout() {
        inflate(getContext(), R.layout.psu_bottom_nav_bar, BottomNavBarCustom.this);
    }

    /**
     * Empty hook called at the end of init, after the views are bound and the checkbox listener is
     * set.
     */
    public void handleLayoutUI() {
        
    }

    /**
     * 设置原图复选框的文本
     */
    private void calculateFileTotalSize() {
        // Only with isOriginalControl on does the label carry the summed size of the selection.
        // For example, selections of 1000 and 500 bytes total 1500, which PictureFileUtils formats
        // and inserts into the label string. A total of 0, from an empty selection or from items
        // reporting size 0, shows the default text, as does original control being off.
        if (config.isOriginalControl) {
            long totalSize = 0;
            for (int i = 0; i < SelectedManager.getSelectCount(); i++) {
                totalSize += SelectedManager.getSelectedResult().get(i).getSize();
            }
            if (totalSize > 0) {
                String size = PictureFileUtils.formatAccurateUnitFileSize(totalSize);
                if (StyleUtils.checkStyleValidity(originalCheckboxTextRId)) {
                    originalCheckbox.setText(getContext().getString(originalCheckboxTextRId, size));
                } else {
                    originalCheckbox.setText(getContext().getString(R.string.psu_bottom_original_text, size));
                }
            } else {
                if (StyleUtils.checkTextValidity(originalCheckboxDefaultText)) {
                    originalCheckbox.setText(originalCheckboxDefaultText);
                } else {
                    originalCheckbox.setText(getContext().getString(R.string.psu_bottom_original_default_text));
                }
            }
        } else {
            if (StyleUtils.checkTextValidity(originalCheckboxDefaultText)) {
                originalCheckbox.setText(originalCheckboxDefaultText);
            } else {
                originalCheckbox.setText(getContext().getString(R.string.psu_bottom_original_default_text));
            }
        }
    }

    public void setBottomNavBarStyle() {
        // In single-select direct-return mode the bar is hidden and none of the styling below
        // runs.
        if (config.isDirectReturnSingle) {
            // 单选点击直接返回
            setVisibility(GONE);
            return;
        }
        BottomNavBarStyle bottomNavBarStyle = PictureSelectionConfig.selectorStyle.getBottomBarStyle();
        // 是否显示原图CheckBox
        if (config.isOriginalControl) {
            originalCheckbox.setVisibility(VISIBLE);
            int originalCheckDrawable = bottomNavBarStyle.getBottomOriginalDrawableLeft();
            if (StyleUtils.checkStyleValidity(originalCheckDrawable)) {
                originalCheckbox.setButtonDrawable(originalCheckDrawable);
            }
            String originalCheckText = bottomNavBarStyle.getBottomOriginalText();
            if (StyleUtils.checkTextValidity(originalCheckText)) {
                originalCheckbox.setText(originalCheckText);
            }
            int originalCheckTextSize = bottomNavBarStyle.getBottomOriginalTextSize();
            if (StyleUtils.checkSizeValidity(originalCheckTextSize)) {
                originalCheckbox.setTextSize(originalCheckTextSize);
            }
            int originalCheckTextColor = bottomNavBarStyle.getBottomOriginalTextColor();
            if (StyleUtils.checkStyleValidity(originalCheckTextColor)) {
                originalCheckbox.setTextColor(originalCheckTextColor);
            }
            // When the style forbids checking, the box stays visible but no longer takes clicks or
            // focus.
            if (bottomNavBarStyle.isBottomOriginalCanCheck()) {
                originalCheckbox.setClickable(true);
                originalCheckbox.setFocusable(true);
            } else {
                originalCheckbox.setClickable(false);
                originalCheckbox.setFocusable(false);
            }
        }

        int bottomNarBarHeight = bottomNavBarStyle.getBottomNarBarHeight();
        if (StyleUtils.checkSizeValidity(bottomNarBarHeight)) {
            // getLayoutParams must be non-null here, so the bar needs layout params from XML
            // inflation or addView before this call. Without a valid style height, the bar falls
            // back to 46 dp converted to pixels.
            getLayoutParams().height = bottomNarBarHeight;
        } else {
            getLayoutParams().height = DensityUtil.dip2px(getContext(), 46);
        }
        // 底部导航栏背景色
        int bottomNarBarBackground = bottomNavBarStyle.getBottomNarBarBackgroundColor();
        if (StyleUtils.checkStyleValidity(bottomNarBarBackground)) {
            setBackgroundColor(bottomNarBarBackground);
        }

        int bottomPreviewNormalTextColor = bottomNavBarStyle.getBottomPreviewNormalTextColor();
        if (StyleUtils.checkStyleValidity(bottomPreviewNormalTextColor)) {
            tvPreview.setTextColor(bottomPreviewNormalTextColor);
        }

        int bottomPreviewTextSize = bottomNavBarStyle.getBottomPreviewNormalTextSize();
        if (StyleUtils.checkSizeValidity(bottomPreviewTextSize)) {
            tvPreview.setTextSize(bottomPreviewTextSize);
        }

        String bottomPreviewNormalText = bottomNavBarStyle.getBottomPreviewNormalText();
        if (StyleUtils.checkTextValidity(bottomPreviewNormalText)) {
            tvPreview.setText(bottomPreviewNormalText);
        }

        if (bottomNavBarStyle.isShowBottomPreview()) {
            tvPreview.setVisibility(VISIBLE);
        } else {
            tvPreview.setVisibility(GONE);
        }

        // 图片编辑功能 文字
        String editorText = bottomNavBarStyle.getBottomEditorText();
        if (StyleUtils.checkTextValidity(editorText)) {
            tvImageEditor.setText(editorText);
        }
        // 图片编辑功能 文字大小
        int editorTextSize = bottomNavBarStyle.getBottomEditorTextSize();
        if (StyleUtils.checkSizeValidity(editorTextSize)) {
            tvImageEditor.setTextSize(editorTextSize);
        }
        // 图片编辑功能 文字颜色
        int editorTextColor = bottomNavBarStyle.getBottomEditorTextColor();
        if (StyleUtils.checkStyleValidity(editorTextColor)) {
            tvImageEditor.setTextColor(editorTextColor);
        }
        // 原图复选框样式
        int originalDrawableRes = bottomNavBarStyle.getBottomOriginalDrawableLeft();
        if (StyleUtils.checkStyleValidity(originalDrawableRes)) {
            originalCheckbox.setButtonDrawable(originalDrawableRes);
        }
        // 原图复选框文字
        String originalText = bottomNavBarStyle.getBottomOriginalText();
        if (StyleUtils.checkTextValidity(originalText)) {
            originalCheckboxDefaultText = originalText;
            originalCheckbox.setText(originalText);
        }
        // 原图复选框文本大小
        int textSize = bottomNavBarStyle.getBottomOriginalTextSize();
        if (StyleUtils.checkSizeValidity(textSize)) {
            originalCheckbox.setTextSize(textSize);
        }
        // 原图复选框文本颜色
        int textNormalColor = bottomNavBarStyle.getBottomOriginalTextColor();
        if (StyleUtils.checkStyleValidity(textNormalColor)) {
            originalCheckbox.setTextColor(textNormalColor);
        }
        if (bottomNavBarStyle.isBottomOriginalCanCheck()) {
            originalCheckbox.setClickable(true);
            originalCheckbox.setFocusable(true);
        } else {
            originalCheckbox.setClickable(false);
            originalCheckbox.setFocusable(false);
            // When checking is not allowed, the button drawable is removed as well, leaving only
            // the text.
            originalCheckbox.setButtonDrawable(null);
        }

        // The send button and count label are made visible every time the style is applied.
        tvSend.setVisibility(VISIBLE);
        tvSendNum.setVisibility(VISIBLE);
    }

    public void setOriginalCheck() {
        // CompoundButton runs its change listener only when the state actually changes. In that
        // case the same value is written back to config and the listener may be notified.
        originalCheckbox.setChecked(config.isCheckOriginalImage);
    }

    /**
     * Both buttons are enabled only when at least one item is selected. The count label formats
     * the selected count and config.maxSelectNum into ps_preview_image_num, for example 3 and 9.
     */
    public void setSelectedChange() {
        // 设置原图复选框文本
        calculateFileTotalSize();
        BottomNavBarStyle bottomNavBarStyle = PictureSelectionConfig.selectorStyle.getBottomBarStyle();
        if (SelectedManager.getSelectCount() > 0) {
            tvSendNum.setText(getContext().getString(R.string.ps_preview_image_num, SelectedManager.getSelectCount(), config.maxSelectNum));
            tvSend.setEnabled(true);
            // 预览按钮
            tvPreview.setEnabled(true);
            int previewSelectTextColor = bottomNavBarStyle.getBottomPreviewSelectTextColor();
            if (StyleUtils.checkStyleValidity(previewSelectTextColor)) {
                tvPreview.setTextColor(previewSelectTextColor);
            } else {
                tvPreview.setTextColor(ContextCompat.getColor(getContext(), R.color.psu_color_bottom_preview_text_color));
            }
            // 预览按钮 文字
            String selectText = bottomNavBarStyle.getBottomPreviewSelectText();
            if (StyleUtils.checkTextValidity(selectText)) {
                // When StyleUtils treats the text as a format string, the count is substituted
                // with String.format, so "Preview(%d)" with 3 selected shows "Preview(3)".
                // Otherwise the text is shown unchanged.
                if (StyleUtils.checkTextFormatValidity(selectText)) {
                    // 带格式
                    tvPreview.setText(String.format(selectText, SelectedManager.getSelectCount()));
                } else {
                    tvPreview.setText(selectText);
                }
            } else {
                tvPreview.setText(getContext().getString(R.string.psu_bottom_preview_text, SelectedManager.getSelectCount()));
            }
        } else {
            // With nothing selected, the label shows 0 against the maximum and both buttons are
            // disabled, so they take no clicks.
            tvSendNum.setText(getContext().getString(R.string.ps_preview_image_num, 0, config.maxSelectNum));
            tvSend.setEnabled(false);
            // 预览按钮
            tvPreview.setEnabled(false);
            int previewNormalTextColor = bottomNavBarStyle.getBottomPreviewNormalTextColor();
            if (StyleUtils.checkStyleValidity(previewNormalTextColor)) {
                tvPreview.setTextColor(previewNormalTextColor);
            } else {
                tvPreview.setTextColor(ContextCompat.getColor(getContext(), R.color.psu_color_bottom_preview_text_color));
            }
            // 预览按钮 文字
            String normalText = bottomNavBarStyle.getBottomPreviewNormalText();
            if (StyleUtils.checkTextValidity(normalText)) {
                tvPreview.setText(normalText);
            } else {
                tvPreview.setText(getContext().getString(R.string.psu_bottom_preview_text_default));
            }
        }
    }

    /**
     * 底部额外操作区域事件监听
     */
    public static class OnBottomNavBarListener {

        /**
         * Each callback is an empty default, and a subclass overrides only the ones it needs.
         * onPreview and onSendClick come from onClick, and the two original-image callbacks come
         * from the checkbox listener.
         */
        public void onPreview() {

        }

        public void onSendClick() {

        }

        public void onEditImage() {

        }

        public void onCheckOriginalChange() {

        }

        public void onFirstCheckOriginalSelectedChange() {

        }
    }

    /**
     * Passing null silences every callback, while the checkbox still updates config.
     */
    public void setOnBottomNavBarListener(OnBottomNavBarListener bottomNavBarListener) {
        this.bottomNavBarListener = bottomNavBarListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are dropped. Only the preview and send ids are dispatched,
        // matching the two views registered in init.
        if (bottomNavBarListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ps_tv_preview) {
            bottomNavBarListener.onPreview();
        } else if (id == R.id.tv_send) {
            bottomNavBarListener.onSendClick();
        }
    }
}
