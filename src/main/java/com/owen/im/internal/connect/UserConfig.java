package com.owen.im.internal.connect;

/**
 * 当前登录用户的资料配置（昵称、头像、用户名、角色名）
 */
public class UserConfig {

    /** 账号资料 */
    public static class AccountOption {
        public final String nickname;
        public final String avatar;
        public final String userName;

        public AccountOption(String nickname, String avatar, String userName) {
            this.nickname = nickname;
            this.avatar = avatar;
            this.userName = userName;
        }
    }

    /** 会话中显示的角色名 */
    public static class SessionOption {
        public final String roleName;
        public final String enName;

        public SessionOption(String roleName, String enName) {
            this.roleName = roleName;
            this.enName = enName;
        }
    }

    private final AccountOption accountOption;
    private final SessionOption sessionOption;

    private UserConfig(Builder builder) {
        accountOption = new AccountOption(builder.nickname, builder.avatar, builder.userName);
        sessionOption = new SessionOption(builder.roleName, builder.enName);
    }

    public AccountOption getAccountOption() {
        return accountOption;
    }

    public SessionOption getSessionOption() {
        return sessionOption;
    }

    public static class Builder {
        private String avatar = "";
        private String nickname = "";
        private String userName = "";
        private String roleName = "";
        private String enName = "";

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setEnName(String enName) {
            this.enName = enName;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
