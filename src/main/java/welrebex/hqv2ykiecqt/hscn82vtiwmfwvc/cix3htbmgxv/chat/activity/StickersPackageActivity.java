/*
 * Shows one stickers package. The launch intent carries a type flag and an id; initView reads them
 * and the cached user uid, builds a four-column grid, then fetches the package detail either by
 * stickers id or by package id. Both fetch paths store the result in packageBean and call
 * updateView, which fills the cover, name, description, add button and sticker list, and falls
 * back to blanks when packageBean is null. Tapping the add button posts a request; on success the
 * added flag is set, the button is disabled and the package is registered with EmojiManage. When
 * added is true, finish returns RESULT_OK with the package id.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.utils.SpManager;
import com.alneno.base.view.custom.xdivider.builder.XGridBuilder;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.imageloader.LoaderOptions;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter.FrgStickersMallFeaturedRvAdapter;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.StickersPackageDetailApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.StickersPackageDetailByStickersIdApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api.StickersPackageUsedAddApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.BigEmojiPackage;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.bean.StickersPackageBean;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.databinding.ActivityStickersPackageBinding;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.EmojiManage;

/**
 * 贴图包详情
 */
public class StickersPackageActivity extends BaseActivity<ActivityStickersPackageBinding> {

    /**
     * Entry point for callers that want a result: it puts type 0 so loadData fetches by package
     * id, and hands the intent to the launcher so the RESULT_OK set in finish reaches that
     * launcher's callback.
     */
    public static void launchForResult(Context from, String packageId, String sourceId, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(from, StickersPackageActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), 0);
        intent.putExtra(StringDecoder.decode("").intern(), packageId);
        intent.putExtra(StringDecoder.decode("").intern(), sourceId);
        launcher.launch(intent);
    }

    /**
     * Plain start with type 1, so the detail is fetched by stickers id; startActivity is used, so
     * no result is delivered back to the caller.
     */
    public static void start(Context from, String stickersId, String sourceId) {
        Intent intent = new Intent(from, StickersPackageActivity.class);
        intent.putExtra(StringDecoder.decode("").intern(), 1);
        intent.putExtra(StringDecoder.decode("").intern(), stickersId);
        intent.putExtra(StringDecoder.decode("").intern(), sourceId);
        from.startActivity(intent);
    }

    /**
     * Uid of the cached user, or an empty string when SpManager has no user info; it is sent with
     * every request this screen makes.
     */
    public String userUid;
    public String stickersId, packageId, sourceId;
    public FrgStickersMallFeaturedRvAdapter adapter;
    /**
     * Last loaded detail; it stays null until a fetch succeeds with data, and every reader checks
     * it for null first.
     */
    public StickersPackageBean packageBean;
    // 1: load by stickers id, otherwise by package id
    public int type;
    /**
     * Set only after the add request succeeds; finish checks it to decide whether to set a result.
     */
    public boolean added;

    /**
     * Must run before loadData, because updateView calls adapter.setList and would fail on a null
     * adapter otherwise.
     */
    private void initAdapter() {
        adapter = new FrgStickersMallFeaturedRvAdapter();
        View emptyView = LayoutInflater
                .from(this)
                .inflate(R.layout.layout_chat_list_no_data, null);
        adapter.setEmptyView(emptyView);

        // Four stickers per row.
        mBinding.rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        mBinding.rv.addItemDecoration(new XGridBuilder(StickersPackageActivity.this)
                .setHLineSpacing(20)
                .setHLineSpacing(16)
                .build());
        mBinding.rv.setAdapter(adapter);
    }

    private void loadData() {
        // Only the value 1 selects the stickers-id path; any other value, including the default 0
        // from initView, falls back to the package id.
        if (type == 1) {
            loadByStickersId();
        } else {
            loadByPackageId();
        }
    }

    public final void loadByPackageId() {
        HttpEngine.getRequest(this, new StickersPackageDetailApi()
                .setUserUid(userUid)
                .setStickersSetId(packageId), new SimpleHttpCallback<HttpData<StickersPackageBean>>(new HttpListener<HttpData<StickersPackageBean>>()) {
            @Override
            public void onSucceed(HttpData<StickersPackageBean> data) {
                // A success response without data is routed to onFail, so the base failure
                // handling runs and the view is still refreshed.
                if (data.getData() != null) {
                    packageBean = data.getData();
                    updateView();
                } else {
                    onFail(new IllegalArgumentException(StringDecoder.decode("").intern()));
                }
            }

            @Override
            public void onFail(Exception e) {
                // The base handling runs first, then updateView redraws from packageBean, which
                // keeps any value from an earlier successful load.
                super.onFail(e);
                updateView();
            }
        });

    }

    public final void loadByStickersId() {
        HttpEngine.getRequest(this, new StickersPackageDetailByStickersIdApi()
                .setUserUid(userUid)
                .setStickersId(stickersId), new SimpleHttpCallback<HttpData<StickersPackageBean>>(new HttpListener<HttpData<StickersPackageBean>>()) {
            @Override
            public void onSucceed(HttpData<StickersPackageBean> data) {
                // Same handling as in loadByPackageId; only the request differs, because it is
                // keyed by stickers id.
                if (data.getData() != null) {
                    packageBean = data.getData();
                    updateView();
                } else {
                    onFail(new IllegalArgumentException(StringDecoder.decode("").intern()));
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                updateView();
            }
        });

    }

    @Override
    public void finish() {
        // A result is set only when a package was added during this visit; otherwise the caller
        // receives the default cancelled result.
        if (added) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode("").intern(), packageId);
            setResult(Activity.RESULT_OK, intent);
        }
        // setResult comes before super.finish, because a result set after finishing would not be
        // delivered.
        super.finish();
    }

    @Override
    public void initView() {
        setViewNavigationHeight(mBinding.rv);

        setTitle(getString(R.string.chat_stickers_package_detail));
        // A missing type extra defaults to 0, which selects the package-id path in loadData.
        type = getIntent().getIntExtra(StringDecoder.decode("").intern(), 0);
        sourceId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        packageId = getIntent().getStringExtra(StringDecoder.decode("").intern());
        stickersId = getIntent().getStringExtra(StringDecoder.decode("").intern());

        UserInfoApi.UserInfo userInfo = SpManager.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();

        initAdapter();

        loadData();
    }

    @Override
    public void onEvent() {

        click(mBinding.btAdd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPackageUsed();
            }
        });

    }

    /**
     * Sends the set id from packageBean, or an empty string if nothing has loaded. Only a success
     * changes state; failures go to the default callback handling.
     */
    public final void addPackageUsed() {
        HttpEngine.postRequest(this, new StickersPackageUsedAddApi()
                .setUserUid(userUid)
                .setStickersSetId(packageBean == null ? "" : packageBean.getStickersSetId()), new SimpleHttpCallback<HttpData<String>>(new HttpListener<HttpData<String>>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // Setting added here lets finish report the change, including when the user leaves
                // with the back button.
                added = true;
                mBinding.btAdd.setText(R.string.chat_emoji_added);
                mBinding.btAdd.setEnabled(false);
                //把贴图包添加到可用贴图包集合中
                EmojiManage.getInstance().addBigEmojiPackage(new BigEmojiPackage(packageBean));
            }
        });
    }

    public final void updateView() {
        ImageLoader
                .getInstance()
                .loadUrl(packageBean == null ? "" : packageBean.getCover())
                .setErrorResId(R.drawable.error_image_icon_no_corner)
                .setPlaceholderResId(R.drawable.error_image_icon_no_corner)
                .into(mBinding.ivPackage);

        mBinding.tvPackageName.setText(packageBean == null ? "" : packageBean.getName());

        mBinding.tvPackageDesc.setText(packageBean == null ? "" : packageBean.getDescription());

        // When the server reports the package as already added, the button shows the added text
        // and is disabled. With no data it shows the add text but stays disabled, so a failed load
        // cannot trigger an add.
        mBinding.btAdd.setText(packageBean != null && packageBean.isAdded() ? R.string.chat_emoji_added : R.string.chat_emoji_add_to);
        mBinding.btAdd.setEnabled(packageBean != null && !packageBean.isAdded());

        // The list is replaced only when data exists, so after a failed load the adapter keeps
        // whatever it showed before.
        if (packageBean != null) {
            adapter.setList(packageBean.getStickers());

        }
    }


}
