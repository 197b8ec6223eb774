// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `BaseAuditJobsDetail`, read by
// `BaseAuditJobsDetail$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag.audit.bean;

public class BaseAuditJobsDetail {
    public String jobId;
    public String state;
    public String creationTime;
    public String dataId;
}
