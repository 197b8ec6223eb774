package com.alneno.imsdk.contact.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.imsdk.contact.R;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.imageloader.ImageLoader;

import java.util.List;
import java.util.Objects;

/**
 * 联系人-分组列表适配器：分组为父节点（点击展开/收起），成员为子节点
 */
public class ContactSubsetAdapter extends BaseNodeAdapter {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    public OnChildClickListener childClickListener;

    public ContactSubsetAdapter(OnChildClickListener childClickListener) {
        super();
        this.childClickListener = childClickListener;
        addNodeProvider(new ParentProvider());
        addNodeProvider(new ChildProvider());
    }

    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof ParentVO ? TYPE_PARENT : TYPE_CHILD;
    }

    public interface OnChildClickListener {
        void onChildClick(ChildVO child);
    }

    public static class ParentVO extends BaseExpandNode {
        public SubsetEntity subset;
        public List<BaseNode> childNode;

        public ParentVO(SubsetEntity subset) {
            this.subset = subset;
            setExpanded(false);
        }

        public SubsetEntity getSubset() {
            return subset;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return childNode;
        }

        public void setChildNode(List<BaseNode> childNode) {
            this.childNode = childNode;
        }

        // 同一分组（ugUuid 相同）视为同一节点
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ParentVO)) return false;
            return Objects.equals(subset.getUgUuid(), ((ParentVO) o).subset.getUgUuid());
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(subset.getUgUuid());
        }
    }

    public static class ChildVO extends BaseNode {
        public ContactEntity contact;
        public boolean online;

        public ChildVO(ContactEntity contact) {
            this.contact = contact;
        }

        public ContactEntity getContact() {
            return contact;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    public class ParentProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_PARENT;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_subset_parent;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
            ParentVO parent = (ParentVO) item;
            SubsetEntity subset = parent.getSubset();
            holder.setText(R.id.tv_subset_name, subset.isDefaultSubset() && TextUtils.isEmpty(subset.getUgName())
                    ? StringUtils.getString(R.string.contact_subset_default_name) : subset.getUgName());
            int count = parent.getChildNode() == null ? 0 : parent.getChildNode().size();
            holder.setText(R.id.tv_subset_count, subset.getOnlineCount() + "/" + count);
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            getAdapter().expandOrCollapse(position, true, true, null);
        }
    }

    public class ChildProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_CHILD;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_contact_subset_child;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
            ChildVO child = (ChildVO) item;
            holder.setText(R.id.tv_name, child.getContact().getNickNameOrRemark());
            holder.setVisible(R.id.tv_online, child.isOnline());
            ImageLoader.getInstance().loadUrl(child.getContact().getAvatar())
                    .setErrorResId(R.drawable.default_avatar)
                    .setPlaceholderResId(R.drawable.default_avatar)
                    .into(holder.getView(R.id.iv_avatar));
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            if (childClickListener != null) {
                childClickListener.onChildClick((ChildVO) data);
            }
        }
    }
}
