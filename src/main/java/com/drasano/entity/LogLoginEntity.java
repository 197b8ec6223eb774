package com.drasano.entity;

public class LogLoginEntity {
    private String productId;  // 产品标识
    private String nickname;   // 昵称
    private String userId;     // 用户id

    public void setProductId(String productId) { this.productId = productId; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public void setUserId(String userId) { this.userId = userId; }
}
