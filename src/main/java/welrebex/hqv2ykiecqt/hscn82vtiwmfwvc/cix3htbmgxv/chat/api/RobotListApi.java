/*
 * Form-encoded request that lists the robots of one group, set through the chained groupId setter.
 * RobotModel describes one robot in the reply: its owner group, webhook and key settings, avatar
 * and audit data. Only the avatar, description and name are exposed through getters.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class RobotListApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    private String groupId;

    public RobotListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Ids and audit users are Long, and id, enable and deleteEditCondition are Integer, so an
     * absent value stays null rather than zero. Unboxing such a value would throw
     * NullPointerException. createTime and updateTime are kept as raw strings, with no parsing.
     */
    public static class RobotModel {

        /**
         * 群id
         **/
        private String groupId;
        /**
         * 机器人id
         **/
        private Long userUid;
        /**
         * 机器人名字
         **/
        private String robotName;
        /**
         * 机器人昵称
         **/
        private String robotDesc;
        /**
         * 类型
         **/
        private String robotType;
        /**
         * ip白名单列表
         **/
        private String ipWhitelist;
        /**
         * 机器人的回调webhook
         **/
        private String webhook;
        /**
         * 消息通道key
         **/
        private String hookUuid;
        /**
         * 签名key
         **/
        private String signatureKey;
        /**
         * 请求头像
         **/
        private String headPhoto;

        /**
         * 创建人
         **/
        private Long createUserId;
        /**
         * 创建时间
         **/
        private String createTime;
        /**
         * 修改人
         **/
        private Long updateUserId;
        /**
         * 修改时间
         **/
        private String updateTime;

        private Integer id;
        private Integer enable;

        private Integer deleteEditCondition;

        /**
         * Each getter returns its field as stored, so it returns null when the reply omitted the
         * value.
         */
        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getRobotDesc() {
            return robotDesc;
        }

        public String getRobotName() {
            return robotName;
        }
    }
}
