/*
 * Binds each trusted-device record to a list row: a name, a current-device tag, IP and last-seen
 * lines, an anomaly badge, and an action bar with clear-anomaly and remove-device buttons. Whether
 * the tag and buttons show follows isCurrentDevice and the record's anomaly flag, and button taps
 * are passed to an OnDeviceActionListener.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.client.module.feature.mine.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.TrustedDeviceListApi;

/**
 * 可信设备列表适配器
 */
public class TrustedDeviceAdapter extends BaseQuickAdapter<TrustedDeviceListApi.DeviceInfo, BaseViewHolder> {

    /**
     * Null until setOnDeviceActionListener is called, and while it is null, taps on the row
     * buttons do nothing.
     */
    public OnDeviceActionListener listener;
    /**
     * Read on every bind by isCurrentDevice; when it is null or empty, only the record's own
     * current flag marks the current device.
     */
    public String currentDeviceUuid;

    public TrustedDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Runs on every bind of a row that may be recycled, so each view is set to VISIBLE or GONE in
     * both branches, and both click listeners are set again to capture this bind's item.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, TrustedDeviceListApi.DeviceInfo item) {
        // 设备名称
        holder.setText(R.id.tv_device_name, getDeviceName(item));

        // 当前设备标签
        View tvCurrentDevice = holder.findView(R.id.tv_current_device);
        if (isCurrentDevice(item)) {
            tvCurrentDevice.setVisibility(View.VISIBLE);
        } else {
            tvCurrentDevice.setVisibility(View.GONE);
        }

        // 最新IP
        String ip = item.getLastIp();
        // One placeholder serves the three nullable fields below; only null is replaced, and an
        // empty string is shown as it is.
        String fallback = StringDecoder._se_v1("").intern();
        holder.setText(R.id.tv_last_ip, getContext().getString(R.string.mine_trusted_last_ip, ip != null ? ip : fallback));

        // 之前IP
        String prevIp = item.getPreviousIp();
        holder.setText(R.id.tv_previous_ip, getContext().getString(R.string.mine_trusted_previous_ip, prevIp != null ? prevIp : fallback));

        // 最后活跃时间
        String lastSeen = item.getLastSeenAt();
        holder.setText(R.id.tv_last_seen, getContext().getString(R.string.mine_trusted_last_seen, lastSeen != null ? lastSeen : fallback));

        // 异常标记
        View tvAnomaly = holder.findView(R.id.tv_anomaly);
        if (item.isAnomalyFlag()) {
            tvAnomaly.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_anomaly, getContext().getString(R.string.mine_trusted_anomaly_count, item.getAnomalyCount()));
        } else {
            tvAnomaly.setVisibility(View.GONE);
        }

        // 底部操作区域
        View divider = holder.findView(R.id.divider);
        View actionContainer = holder.findView(R.id.action_container);
        View btnClearAnomaly = holder.findView(R.id.btn_clear_anomaly);
        View btnRemoveDevice = holder.findView(R.id.btn_remove_device);

        // Set when either button is visible, so the divider and action bar hide only when both
        // buttons are gone. A current device with no anomaly shows no bar, while a non-current
        // flagged device shows both buttons.
        boolean hasActions = false;

        // 清除异常按钮：仅当 anomalyFlag = true 时显示
        if (item.isAnomalyFlag()) {
            btnClearAnomaly.setVisibility(View.VISIBLE);
            hasActions = true;
        } else {
            btnClearAnomaly.setVisibility(View.GONE);
        }

        // 删除设备按钮：非当前设备时显示
        if (!isCurrentDevice(item)) {
            btnRemoveDevice.setVisibility(View.VISIBLE);
            hasActions = true;
        } else {
            btnRemoveDevice.setVisibility(View.GONE);
        }

        // 底部操作区域可见性
        if (hasActions) {
            divider.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            actionContainer.setVisibility(View.GONE);
        }

        // 清除异常点击事件
        btnClearAnomaly.setOnClickListener(v -> onClearAnomalyClick(item, v));

        // 删除设备点击事件
        btnRemoveDevice.setOnClickListener(v -> onRemoveDeviceClick(item, v));
    }

    /**
     * Returns the server-given name if it is non-null and non-empty. Otherwise it compares the
     * upper-cased device type with four fixed labels, then falls back to the type as given, and
     * uses the unknown-device string resource only when the type is null.
     */
    public final String getDeviceName(TrustedDeviceListApi.DeviceInfo item) {
        String knownType = StringDecoder._se_v1("").intern();
        if (item.getDeviceName() != null && !item.getDeviceName().isEmpty()) {
            return item.getDeviceName();
        }
        String type = item.getDeviceType();
        if (type != null) {
            // 设备类型映射为显示名称
            String upperType = type.toUpperCase();
            if (upperType.equals(StringDecoder._se_v1("").intern())) {
                return StringDecoder._se_v1("").intern();
            } else if (upperType.equals(knownType)) {
                return knownType;
            } else if (upperType.equals(StringDecoder._se_v1("").intern())) {
                return StringDecoder._se_v1("").intern();
            } else if (upperType.equals(StringDecoder._se_v1("").intern())) {
                return StringDecoder._se_v1("").intern();
            }
            // An unmatched type keeps its original case, because only the comparison used the
            // upper-cased copy.
            return type;
        }
        return getContext().getString(R.string.mine_trusted_unknown_device);
    }

    /**
     * The record's own current flag wins; failing that, the record matches when its UUID equals a
     * non-empty currentDeviceUuid. With currentDeviceUuid null, a record whose isCurrent is false
     * is never the current device.
     */
    public final boolean isCurrentDevice(TrustedDeviceListApi.DeviceInfo item) {
        if (item.isCurrent()) {
            return true;
        }
        if (!TextUtils.isEmpty(currentDeviceUuid)
                && TextUtils.equals(currentDeviceUuid, item.getDeviceUuid())) {
            return true;
        }
        return false;
    }

    public final void onClearAnomalyClick(TrustedDeviceListApi.DeviceInfo item, View view) {
        if (listener != null) {
            listener.onClearAnomaly(item);
        }
    }

    public final void onRemoveDeviceClick(TrustedDeviceListApi.DeviceInfo item, View view) {
        if (listener != null) {
            listener.onRemoveDevice(item);
        }
    }

    /**
     * Takes effect only on rows bound after the call, since convert reads it at bind time; rows
     * already shown keep their tag and buttons until they are rebound.
     */
    public void setCurrentDeviceUuid(String uuid) {
        this.currentDeviceUuid = uuid;
    }

    public void setOnDeviceActionListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks get the record of the tapped row, and onRemoveDevice fires only for rows not
     * counted as the current device.
     */
    public interface OnDeviceActionListener {
        void onClearAnomaly(TrustedDeviceListApi.DeviceInfo device);
        void onRemoveDevice(TrustedDeviceListApi.DeviceInfo device);
    }
}
