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
 * Paths and texts that the chat pages take from a message's content.
 */
public final class MessageExtUtils {

    private MessageExtUtils() {
    }

    /** A file-server path as a full URL (a full URL stays as it is). */
    public static String getFullPath(String path) {
        return NetFilePathConvertor.getInstance().resolvePath(path);
    }

    /** Thumbnail URL and original URL of an image or video message. */
    public static Pair<String, String> getMediaUrls(MessageModel message) {
        MsgBaseContent content = message.getMessageTypeBaseModel();
        return new Pair<>(getFullPath(content.getThuFilePath()), getFullPath(content.getOrgFilePath()));
    }

    /** Local file and original URL of a voice message. */
    public static Pair<String, String> getVoicePaths(MessageModel message) {
        MsgBaseContent content = message.getMessageTypeBaseModel();
        return new Pair<>(content.getLocalFilePath(), getFullPath(content.getOrgFilePath()));
    }

    /**
     * Original URL and the path to open: the downloaded file when it is on the device and
     * {@code preferLocal} is set, else the URL.
     */
    public static Pair<String, String> getLocalFilePath(MessageModel message, boolean preferLocal) {
        MsgBaseContent content = message.getMessageTypeBaseModel();
        String url = getFullPath(content.getOrgFilePath());
        String local = content.getLocalFilePath();
        boolean onDevice = !TextUtils.isEmpty(local) && new File(local).exists();
        return new Pair<>(url, preferLocal && onDevice ? local : url);
    }

    /** Shown name and user uid of a contact card; the name is the nickname, or the user name when not. */
    public static Pair<String, String> getCardInfo(MessageModel message, boolean nickName) {
        MsgCardContent card = (MsgCardContent) message.getMessageTypeBaseModel();
        String name = nickName && !TextUtils.isEmpty(card.getNickName()) ? card.getNickName() : card.getUserName();
        return new Pair<>(name, card.getUserId());
    }

    /**
     * Shows {@code name + suffix} in at most {@code maxLines} lines, shortening the name (not the suffix,
     * e.g. a file extension) when the whole text does not fit the view's width.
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
