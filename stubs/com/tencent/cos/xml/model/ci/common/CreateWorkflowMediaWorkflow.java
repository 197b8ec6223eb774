// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `CreateWorkflowMediaWorkflow`, read and written by
// `CreateWorkflowMediaWorkflow$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.ci.common;

public class CreateWorkflowMediaWorkflow {
    public String name;
    public String state;
}
