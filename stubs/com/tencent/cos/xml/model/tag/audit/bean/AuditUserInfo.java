// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `AuditUserInfo`, read and written by
// `AuditUserInfo$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag.audit.bean;

public class AuditUserInfo {
    public String tokenId;
    public String nickname;
    public String deviceId;
    public String appId;
    public String room;
    public String iP;
    public String type;
    public String receiveTokenId;
    public String gender;
    public String level;
    public String role;
}
