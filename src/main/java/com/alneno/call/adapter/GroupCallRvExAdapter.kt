/*
 * Binds group-call members to square cells of a RecyclerView list, showing name, avatar, status
 * overlays and, in video calls, the member's own video view. reSetItemSize stores the side length
 * that convert applies to every cell, so it must be called before items are bound for a new size
 * to show. convert runs on each bind and finishes by calling initVideoRenderer.
 */
package com.alneno.call.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alneno.call.R
import com.alneno.call.entity.CallMemberExEntity
import com.alneno.call.util.removeSelfFromParent
import com.alneno.jimsdk.imageloader.ImageLoader

class GroupCallRvExAdapter @JvmOverloads constructor(private val isVideo: Boolean = false) : BaseQuickAdapter<CallMemberExEntity, BaseViewHolder>(R.layout.item_rv_group_call) {
    private var itemSize = 0
    /**
     * itemSize starts at 0, so cells are 0 by 0 until this has been called.
     */
    fun reSetItemSize(itemSize: Int) {
        this.itemSize = itemSize
    }

    private fun initVideoRenderer(holder: BaseViewHolder, item: CallMemberExEntity) {
        if (!isVideo) {
            return
        }
        val renderer = holder.getView<ViewGroup>(R.id.renderer)
        renderer.removeAllViews()
        val videoTextureRenderer = item.videoTextureRenderer
        // Each entity keeps one TextureView that can move between recycled cells. A View can have
        // only one parent, so it is detached from its old cell first; otherwise addView would
        // throw.
        videoTextureRenderer.removeSelfFromParent()
        renderer.addView(videoTextureRenderer)
    }

    override fun convert(holder: BaseViewHolder, item: CallMemberExEntity) {
        // The item's own layout params are changed and set back, which makes every cell itemSize
        // wide and itemSize high.
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width = itemSize
        layoutParams.height = itemSize
        holder.itemView.layoutParams = layoutParams
        holder.setText(R.id.tv_name, item.name ?: "")
        // Clearing the image first stops a recycled cell from showing the previous member's avatar
        // while the new one loads.
        holder.getView<ImageView>(R.id.iv_head).setImageBitmap(null)
        ImageLoader.getInstance().loadUrl(item.avatar ?: "")
            .setErrorResId(R.drawable.default_avatar)
            .setPlaceholderResId(R.drawable.default_avatar)
            .into(holder.getView(R.id.iv_head))
        // 群视频时，正常通话状态隐藏用户信息
        holder.setGone(R.id.area_user_info, isVideo && item.status == 2)
        // 2是正在通话，3是闭麦
        holder.setGone(R.id.area_status, item.status == 2 || item.status == 3)
        // 等待
        holder.setGone(R.id.animation_view, item.status != 1)
        // 通话状态
        holder.setGone(R.id.area_status_error, !(item.status == 5 || item.status == 4))
        holder.setBackgroundResource(R.id.iv_mode, if (isVideo) R.drawable.icon_pop_call_video_red else R.drawable.icon_pop_call_audio_red)
        val status = item.status
        // Status 4 shows the busy text and status 5 the hang-up text. Any other status gets empty
        // text, but area_status_error is hidden in those cases anyway.
        holder.setText(
            R.id.tv_status_error, when (status) {
                CallMemberExEntity.Companion.STATUS_TIMEOUT -> StringUtils.getString(R.string.call_tips_busy_simple)
                CallMemberExEntity.Companion.STATUS_LEAVE -> StringUtils.getString(R.string.call_tips_hangup_simple)
                else -> ""
            }
        )
        initVideoRenderer(holder, item)
    }

}
