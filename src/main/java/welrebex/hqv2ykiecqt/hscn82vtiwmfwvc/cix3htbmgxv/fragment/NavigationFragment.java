package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;

/**
 * 首页底部导航：消息 / 通讯录 / 我的
 */
public class NavigationFragment extends Fragment {

    public interface PageChangeListener {
        /**
         * 点击已选中的 Tab
         */
        void onPageChanged(RadioGroup radioGroup, int pageNo);

        /**
         * 选中另一个 Tab（pageNo 为按钮 id）
         */
        void onCheckedChanged(RadioGroup radioGroup, int pageNo);
    }

    public static final int[] TAB_IDS = {R.id.rb_msg, R.id.rb_contact, R.id.rb_mine};

    public PageChangeListener pageChangeListener;
    public RadioGroup radioGroup;
    public int unreadCount = 0;
    public int pendingTab = -1;
    public boolean checkedByClick = false;

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = (RadioGroup) view;
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            checkedByClick = true;
            if (pageChangeListener != null) {
                pageChangeListener.onCheckedChanged(group, checkedId);
            }
        });
        for (int id : TAB_IDS) {
            // 点击已选中的按钮不触发选中变化：即为重复点击
            view.findViewById(id).setOnClickListener(v -> {
                if (!checkedByClick && pageChangeListener != null) {
                    pageChangeListener.onPageChanged(radioGroup, v.getId());
                }
                checkedByClick = false;
            });
        }
        showUnreadCount();
        if (pendingTab >= 0) {
            selectTab(pendingTab);
            pendingTab = -1;
        }
    }

    /**
     * 按位置选中 Tab：0 消息，1 通讯录，2 我的
     */
    public void selectTab(int pos) {
        if (pos < 0 || pos >= TAB_IDS.length) {
            return;
        }
        if (radioGroup == null) {
            pendingTab = pos;
            return;
        }
        radioGroup.check(TAB_IDS[pos]);
        checkedByClick = false;
    }

    /**
     * 通讯录 Tab 上的好友申请未读数
     */
    public void setUnreadCount(int count) {
        unreadCount = count;
        showUnreadCount();
    }

    public final void showUnreadCount() {
        if (radioGroup == null) {
            return;
        }
        RadioButton contact = radioGroup.findViewById(R.id.rb_contact);
        contact.setText(unreadCount > 0 ? getString(R.string.main_tab_contact_count, unreadCount)
                : getString(R.string.main_tab_contact));
    }
}
