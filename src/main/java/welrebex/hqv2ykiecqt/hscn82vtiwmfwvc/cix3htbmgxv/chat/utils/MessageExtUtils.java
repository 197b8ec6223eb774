package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgCardContent;
import com.alneno.jimsdk.utils.NetFilePathConvertor;

import java.io.File;

/**
 * 聊天页从消息内容中取用的路径和文字。
 */
public final class MessageExtUtils {

    private MessageExtUtils() {
    }

    /** 文件服务器路径转为完整 URL（完整 URL 原样返回）。 */
    public static String getFullPath(String path) {
        return NetFilePathConvertor.getInstance().resolvePath(path);
    }

    /** 图片或视频消息的缩略图 URL 和原图 URL。 */
    public static Pair<String, String> getMediaUrls(MessageModel message) {
        MsgBaseContent content = message.getMessageTypeBaseModel();
        return new Pair<>(getFullPath(content.getThuFilePath()), getFullPath(content.getOrgFilePath()));
    }

    /** 语音消息的本地文件和原始 URL。 */
    public static Pair<String, String> getVoicePaths(MessageModel message) {
        MsgBaseContent content = message.getMessageTypeBaseModel();
        return new Pair<>(content.getLocalFilePath(), getFullPath(content.getOrgFilePath()));
    }

    /**
     * 原始 URL 及要打开的路径：文件已下载到本机且设了
     * {@code preferLocal} 时为本地文件，否则为 URL。
     */
    public static Pair<String, String> getLocalFilePath(MessageModel message, boolean preferLocal) {
        MsgBaseContent content = message.getMessageTypeBaseModel();
        String url = getFullPath(content.getOrgFilePath());
        String local = content.getLocalFilePath();
        boolean onDevice = !TextUtils.isEmpty(local) && new File(local).exists();
        return new Pair<>(url, preferLocal && onDevice ? local : url);
    }

    /** 名片的显示名和用户 uid；{@code nickName} 为真且有昵称时取昵称，否则取用户名。 */
    public static Pair<String, String> getCardInfo(MessageModel message, boolean nickName) {
        MsgCardContent card = (MsgCardContent) message.getMessageTypeBaseModel();
        String name = nickName && !TextUtils.isEmpty(card.getNickName()) ? card.getNickName() : card.getUserName();
        return new Pair<>(name, card.getUserId());
    }

    /**
     * 在至多 {@code maxLines} 行内显示 {@code name + suffix}；整段放不下时缩短名称
     * （后缀如文件扩展名不缩短）。
     */
    public static void applyTextStyle(TextView view, String name, String suffix, int maxLines) {
        if (view == null) {
            return;
        }
        String head = name == null ? "" : name;
        String tail = suffix == null ? "" : suffix;
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float room = (float) width * maxLines - view.getPaint().measureText(tail);
        CharSequence shown = width > 0 && room > 0
                ? TextUtils.ellipsize(head, view.getPaint(), room, TextUtils.TruncateAt.END) : head;
        view.setMaxLines(maxLines);
        view.setText(shown + tail);
    }
}
