// Stand-in for Tencent COS (com.tencent.cos / com.tencent.qcloud, not served; a cloud service): model classes for
// the SDK's generated XML adapters in src/main/java: `CompleteMultipartUploadResult`, read by
// `CompleteMultipartUploadResult$$XmlAdapter`. Only the fields that the adapters read and write.
package com.tencent.cos.xml.model.tag;

import com.tencent.cos.xml.model.tag.pic.ImageInfo;
import com.tencent.cos.xml.model.tag.pic.PicObject;
import java.util.List;

public class CompleteMultipartUploadResult {
    public String key;
    public String location;
    public String eTag;
    public ImageInfo imageInfo;
    public List<PicObject> processResults;
    public CallbackResult callbackResult;
}
