/*
 * Renders a list of network checks, one row per entity, each with a title, a status view picked
 * from the entity's state, a rotating arrow and a nested RecyclerView of step lines that is hidden
 * while the row is closed. Rows are found by type rather than by position. indexOfType does a
 * linear scan, and both update methods depend on it. updateLastContent rewrites the last step line
 * in the entity's list and also in the nested adapter that convert attached to that row, so a
 * visible row changes without rebinding the outer item.
 */
package com.alneno.base.adapter;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.base.R;
import com.alneno.base.entity.NetworkDetectionEntity;

import java.util.List;

public class NetworkDetectionAdapter extends BaseQuickAdapter<NetworkDetectionEntity, BaseViewHolder> {

    /**
     * When true, a closed row's arrow is turned 180 degrees instead of 0, while an open row's
     * arrow is at 90 either way. It is read on each bind, so changing it only shows once rows
     * rebind.
     */
    public boolean reverseArrow;

    public NetworkDetectionAdapter(int layoutResId, boolean reverseArrow) {
        super(layoutResId);
        this.reverseArrow = reverseArrow;
        // Registers the row header as a child click view, so its clicks go to the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.ll_title);
    }

    @Override
    public void convert(BaseViewHolder helper, NetworkDetectionEntity item) {
        // Views are recycled, so all four status views are hidden first and the branch below shows
        // only those that fit the current state. Without this, a row reused from an error entry
        // would keep its icon. The content list is hidden exactly when the entity is closed.
        helper.setText(R.id.tv_title, item.getTitle())
                .setGone(R.id.tv_wait, true)
                .setGone(R.id.iv_status, true)
                .setGone(R.id.pb_loading, true)
                .setGone(R.id.iv_arrow, true)
                .setGone(R.id.rv_content, item.isClose());
        // 3: 检测异常，2: 检测正常，1: 检测中，其余: 等待检测
        if (item.getState() == 3) {
            helper.setVisible(R.id.iv_status, true);
            helper.setVisible(R.id.iv_arrow, true);
            helper.setImageDrawable(R.id.iv_status, ContextCompat.getDrawable(getContext(), R.drawable.ic_network_detection_error));
        } else if (item.getState() == 2) {
            helper.setVisible(R.id.iv_status, true);
            helper.setVisible(R.id.iv_arrow, true);
            helper.setImageDrawable(R.id.iv_status, ContextCompat.getDrawable(getContext(), R.drawable.ic_network_detection_normal));
        } else if (item.getState() == 1) {
            // While a check is running, the arrow appears only once at least one step line exists.
            helper.setVisible(R.id.iv_arrow, !item.getContentList().isEmpty());
            helper.setVisible(R.id.pb_loading, true);
        } else {
            helper.setVisible(R.id.tv_wait, true);
        }
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        // Closed with reverseArrow false gives 0, closed with reverseArrow true gives 180, and
        // open gives 90.
        ivArrow.setRotation(item.isClose() ? (reverseArrow ? 180f : 0f) : 90f);
        // A fresh content adapter is made on every bind, and updateLastContent later finds it
        // again through the row's view.
        NetworkDetectionContentAdapter adapter = new NetworkDetectionContentAdapter(R.layout.item_network_detection_content);
        adapter.setList(item.getContentList());
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        rvContent.setAdapter(adapter);
        // With no item animator, the notifyItemChanged call in updateLastContent redraws the step
        // without a change animation.
        rvContent.setItemAnimator(null);
    }

    /**
     * Linear pass over the current data counting rows in state 3, returning 0 for an empty list.
     */
    public int countErrorStates() {
        int count = 0;
        for (NetworkDetectionEntity data : getData()) {
            if (data.getState() == 3) {
                count++;
            }
        }
        return count;
    }

    /**
     * If two rows share a type, only the first one is ever returned, so the update methods never
     * reach the others.
     */
    public int indexOfType(int type) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An unknown type is ignored without error.
     */
    public void updateItemByType(int type, NetworkDetectionEntity item) {
        int index = indexOfType(type);
        if (index != -1) {
            setData(index, item);
        }
    }

    /**
     * Returns false when the type is absent, the item is null or the row has no steps yet.
     * Otherwise it replaces the step at size minus 1; with three steps, index 2 is overwritten.
     * The entity's list is changed first so later binds show the new line. If the row has a view
     * holding a content adapter, that adapter's list is set too and only that item is redrawn.
     */
    public boolean updateLastContent(int type, String text, boolean success) {
        int index = indexOfType(type);
        if (index < 0) {
            return false;
        }
        NetworkDetectionEntity entity = getItem(index);
        if (entity == null) {
            return false;
        }
        List<Pair<String, Boolean>> contentList = entity.getContentList();
        int lastIndex = contentList.size() - 1;
        if (lastIndex < 0) {
            return false;
        }
        contentList.set(lastIndex, new Pair<>(text, success));
        // When no view comes back for the row, both instanceof checks fail and only the entity is
        // changed, so the new line shows at the next bind.
        View contentView = getViewByPosition(index, R.id.rv_content);
        if (contentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
            if (adapter instanceof NetworkDetectionContentAdapter) {
                NetworkDetectionContentAdapter contentAdapter = (NetworkDetectionContentAdapter) adapter;
                List<Pair<String, Boolean>> dataList = contentAdapter.getData();
                // Guards against the nested adapter holding fewer items than the entity, so set
                // cannot go out of range.
                if (lastIndex < dataList.size()) {
                    dataList.set(lastIndex, new Pair<>(text, success));
                    contentAdapter.notifyItemChanged(lastIndex);
                }
            }
        }
        return true;
    }
}
