/*
 * Shows the user's group activity level, the scoring rules and the level table, all read from a
 * configuration cached in SpManager rather than fetched here. start puts the caller's score into
 * the launching Intent as a long extra, and initView reads it back. findLevelIndex maps that score
 * to a position in the configured level list, and that position picks the level name shown in the
 * header. When no configuration is cached, only the title and navigation spacing are set and every
 * other view keeps its layout default.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.GroupActiveConfigurationApi;
import com.alneno.base.utils.SpManager;
import com.alneno.base.view.custom.xdivider.builder.XLinearBuilder;

import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import app.messenger.client.module.chat.adapter.GroupActiveConfigAdapter;
import app.messenger.client.module.chat.databinding.ActivityGroupActiveConfigBinding;

public class GroupActiveConfigActivity extends BaseActivity<ActivityGroupActiveConfigBinding> {
    /**
     * The score goes in as a long extra and is read back with getLongExtra, so it must stay a long
     * on both sides.
     */
    public static void start(Context context, long clientScore) {
        Intent in = new Intent(context, GroupActiveConfigActivity.class);
        in.putExtra(StringDecoder._se_v1("").intern(), clientScore);
        context.startActivity(in);
    }

    @Override
    public void onEvent() {
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.nsvContent);
        // A missing extra yields 0, which still matches any level whose minimum score is 0 or
        // less.
        long clientScore = getIntent().getLongExtra(StringDecoder._se_v1("").intern(), 0);
        GroupActiveConfigurationApi.Result tmpConfig = SpManager.getInstance().getGroupActiveConfig();

        setTitle(getString(R.string.chat_my_group_active_level));

        if (tmpConfig != null) {
            List<GroupActiveConfigurationApi.Result.LevelsDTO> levelsDTOS = tmpConfig.getLevels();
            // 当前积分对应的等级
            int levelIndex = findLevelIndex(levelsDTOS, clientScore);
            // A result of -1 (null list, or every minimum above the score) leaves both the level
            // name and the score text untouched.
            if (levelIndex >= 0) {
                String lvName = levelsDTOS.get(levelIndex).getAlias();
                mBinding.tvLevelName.setText(lvName);
                mBinding.tvLevelNumber.setText(StringUtils.getString(R.string.chat_my_group_active_level_score, clientScore));
            }

            // 活跃度规则配置
            List<GroupActiveConfigurationApi.Result.ActionsDTO> actionsDTOS = tmpConfig.getActions();
            // Each action type is compared with two decoded keys, and a match fills the online or
            // speaking tip with that action's score. Other types are ignored, and a later entry of
            // the same type overwrites the earlier text.
            for (int i = 0; i < actionsDTOS.size(); i++) {
                GroupActiveConfigurationApi.Result.ActionsDTO tmpActionDTO = actionsDTOS.get(i);
                String actionType = tmpActionDTO.getActionType();
                if (actionType.equals(StringDecoder._se_v1("").intern())) {
                    mBinding.tvGroupOnlineTips.setText(StringUtils.getString(R.string.chat_group_online_remarks, "" + tmpActionDTO.getScore()));
                } else if (actionType.equals(StringDecoder._se_v1("").intern())) {
                    mBinding.tvGroupSpeakTips.setText(StringUtils.getString(R.string.chat_group_speak_remarks, "" + tmpActionDTO.getScore()));
                }
            }

            // 每日上限
            mBinding.tvUpperLimit.setText(StringUtils.getString(R.string.chat_daily_limit_score, "" + tmpConfig.getDailyLimit()));

            // 等级列表
            mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
            // The table uses the same level list as the header lookup, so both reflect one
            // configuration.
            GroupActiveConfigAdapter adapter =new GroupActiveConfigAdapter(levelsDTOS);
            mBinding.rv.setAdapter(adapter);
            mBinding.rv.addItemDecoration(new XLinearBuilder(this).setDrawable(ResourceUtils.getDrawable(R.drawable.shape_in_group_activie_line)).setLeftPadding(16).setRightPadding(16).build());
        }
    }

    /**
     * 查找当前积分所在的等级索引
     */
    public int findLevelIndex(List<GroupActiveConfigurationApi.Result.LevelsDTO> levels, long score) {
        // Scans in list order and returns the first level whose minimum is at or below the score,
        // so the configured order decides which qualifying level wins. With minimums [500, 200, 0]
        // and score 300 the result is 1, while [0, 200, 500] gives 0.
        if (levels == null) return -1;
        for (int i = 0; i < levels.size(); i++) {
            // 积分 >= 等级最低积分 时，当前等级
            if (levels.get(i).getMinScore() <= score) return i;
        }
        // No level qualified, as with an empty list or a score below every minimum.
        return -1;
    }
}
