/*
 * Provides extension helpers for RecyclerView setup, TextView compound drawables, EditText search
 * handling and toasts. initLinear and initGrid both go through initRecyclerView, which either
 * refreshes an adapter that is already attached or runs the given layout setup. The drawable
 * setters share getDrawableOrNull and replace one side while keeping the other three.
 * setOnSearchAction joins isSearchAction and handleSearchAction in a single editor-action
 * listener.
 */
package com.alneno.base.ext

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.alneno.base.ext.util.CenterGridItemDecoration
import com.alneno.base.utils.ToastUtil

/**
 * RecyclerView 初始化的通用逻辑：已有适配器且无需刷新时只刷新数据，否则执行 lambda 配置
 */
@SuppressLint("NotifyDataSetChanged")
private fun RecyclerView.initRecyclerView(
    needRefresh: Boolean = false,
    configuration: (RecyclerView) -> Unit
) {
    // Set before the early return, so a refresh-only call still disables overscroll.
    overScrollMode = View.OVER_SCROLL_NEVER
    // An attached adapter with needRefresh false only reloads its data, so the layout manager,
    // adapter and decorations are set up only on the first call or when a refresh is forced.
    if (adapter != null && !needRefresh) {
        adapter?.notifyDataSetChanged()
        return
    }
    isNestedScrollingEnabled = false
    itemAnimator = null
    configuration(this)
}

/**
 * 初始化线性布局的 RecyclerView（不强制重新初始化）
 * @param adapter 适配器
 * @param orientation 排列方向（默认 RecyclerView.VERTICAL）
 */
fun RecyclerView.initLinear(
    adapter: BaseQuickAdapter<*, *>,
    orientation: Int = RecyclerView.VERTICAL
) {
    // Passes needRefresh as false, so a view that already has an adapter is only refreshed and the
    // new adapter is not attached.
    initLinear(adapter, orientation, false)
}

/**
 * 初始化线性布局的 RecyclerView
 * @param adapter 适配器
 * @param orientation 排列方向（默认 RecyclerView.VERTICAL）
 * @param needRefresh 是否强制重新初始化
 */
fun RecyclerView.initLinear(
    adapter: BaseQuickAdapter<*, *>,
    orientation: Int = RecyclerView.VERTICAL,
    needRefresh: Boolean = false
) {
    initRecyclerView(needRefresh) {
        it.layoutManager = LinearLayoutManager(it.context, orientation, false)
        it.adapter = adapter
        // Called with the default id 0, so no empty view is set here.
        adapter.addEmptyView()
    }
}

/**
 * 初始化网格布局的 RecyclerView（默认关闭嵌套滚动）
 * @param spanCount 列数
 * @param adapter 适配器
 * @param spacing 间距（像素）
 */
fun RecyclerView.initGrid(
    spanCount: Int,
    adapter: BaseQuickAdapter<*, *>,
    spacing: Int = 0
) {
    // Never forces setup again, so the spacing decoration is added only while no adapter is
    // attached and repeated calls don't stack decorations.
    initRecyclerView(false) {
        it.layoutManager = GridLayoutManager(it.context, spanCount)
        it.adapter = adapter
        adapter.addEmptyView()
        if (spacing > 0) {
            it.addItemDecoration(CenterGridItemDecoration(spanCount, spacing))
        }
    }
}

/**
 * 适配器空数据时显示指定布局
 * @param emptyViewId 空布局 ID，默认 0 表示不设置
 */
fun BaseQuickAdapter<*, *>.addEmptyView(emptyViewId: Int = 0) {
    // Zero leaves the adapter's empty view unchanged; any other id is inflated without a parent.
    if (emptyViewId != 0) {
        setEmptyView(LayoutInflater.from(context).inflate(emptyViewId, null))
    }
}

/**
 * 设置 TextView 顶部图标
 */
fun TextView.setDrawableTop(@DrawableRes drawableResId: Int) {
    // compoundDrawables is ordered left, top, right, bottom, and the three sides not being set are
    // passed back unchanged.
    setCompoundDrawablesWithIntrinsicBounds(
        compoundDrawables[0],
        getDrawableOrNull(drawableResId),
        compoundDrawables[2],
        compoundDrawables[3]
    )
}

/**
 * 设置 TextView 底部图标
 */
fun TextView.setDrawableBottom(@DrawableRes drawableResId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        compoundDrawables[0],
        compoundDrawables[1],
        compoundDrawables[2],
        getDrawableOrNull(drawableResId)
    )
}

/**
 * 设置 TextView 后方图标
 */
fun TextView.setDrawableEnd(@DrawableRes drawableResId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        compoundDrawables[0],
        compoundDrawables[1],
        getDrawableOrNull(drawableResId),
        compoundDrawables[3]
    )
}

/**
 * 设置 TextView 前方图标
 */
fun TextView.setDrawableStart(@DrawableRes drawableResId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(
        getDrawableOrNull(drawableResId),
        compoundDrawables[1],
        compoundDrawables[2],
        compoundDrawables[3]
    )
}

/**
 * 安全获取 Drawable，资源 ID 为 0 时返回 null
 */
private fun TextView.getDrawableOrNull(@DrawableRes drawableResId: Int): Drawable? {
    // Id 0 yields null, which clears that side's drawable.
    return if (drawableResId != 0) ContextCompat.getDrawable(context, drawableResId) else null
}

/**
 * EditText 搜索按钮回调（返回值表示是否消费事件）
 * @param onSearch 点击搜索时的回调，参数为输入框内容
 */
fun EditText.setOnSearchAction(onSearch: (String) -> Unit) {
    imeOptions = EditorInfo.IME_ACTION_SEARCH // 设置键盘为搜索模式
    // Returning true consumes the action; false lets the view handle it as usual.
    setOnEditorActionListener { _, actionId, event ->
        if (isSearchAction(actionId, event)) {
            handleSearchAction(onSearch)
        } else {
            false
        }
    }
}

/** 判断是否为搜索动作（兼容回车键） */
private fun EditText.isSearchAction(actionId: Int, event: KeyEvent?): Boolean {
    // Matches the IME search button, or a hardware Enter key only on key down, so the key-up event
    // that follows does not run the search again.
    return actionId == EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
}

/** 处理搜索逻辑 */
private fun EditText.handleSearchAction(onSearch: (String) -> Unit): Boolean {
    // Surrounding whitespace is trimmed, so input made only of spaces counts as empty.
    val content = text.toString().trim()
    if (content.isNotEmpty()) {
        onSearch(content)
        KeyboardUtils.hideSoftInput(this)
    }
    // Returns true even for empty input, so the event is consumed without calling onSearch and the
    // keyboard stays open.
    return true
}

/**
 * 显示 Toast 消息
 * @param s 要显示的文本内容
 */
fun toast(s: CharSequence) {
    ToastUtil.showText(s)
}

/**
 * 显示 Toast 消息（支持 String 资源 ID）
 * @param stringId 字符串资源 ID
 */
fun toast(@StringRes stringId: Int) {
    ToastUtil.showStringRes(stringId)
}
