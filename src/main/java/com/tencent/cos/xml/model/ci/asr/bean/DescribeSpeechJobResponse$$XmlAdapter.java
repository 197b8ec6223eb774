/*
 * Reads a DescribeSpeechJobResponse from XML by walking parser events until its element's closing
 * tag. A per-instance binder map fills jobsDetail with a SpeechJobsDetail built by
 * QCloudXml.fromXml, and fills nonExistJobIds with the raw text of its element. Unknown elements
 * are stepped over, and each END_TAG is compared, ignoring case, with elementName or a decoded
 * default.
 */
package com.tencent.cos.xml.model.ci.asr.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DescribeSpeechJobResponse$$XmlAdapter extends IXmlAdapter<DescribeSpeechJobResponse> {
  private HashMap<String, ChildElementBinder<DescribeSpeechJobResponse>> childElementBinders =
      new HashMap<>();

  {
    ChildElementBinder<DescribeSpeechJobResponse> jobsDetailBinder = new ChildElementBinder<DescribeSpeechJobResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, DescribeSpeechJobResponse describeSpeechJobResponse, String elementName) throws IOException, XmlPullParserException {
        // The nested parse starts at this START_TAG, so no parser.next comes first. A repeated
        // element replaces the earlier detail.
        describeSpeechJobResponse.jobsDetail = QCloudXml.fromXml(parser, SpeechJobsDetail.class, StringDecoder.decode("").intern());
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), jobsDetailBinder);

    ChildElementBinder<DescribeSpeechJobResponse> nonExistJobIdsBinder = new ChildElementBinder<DescribeSpeechJobResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, DescribeSpeechJobResponse describeSpeechJobResponse, String elementName) throws IOException, XmlPullParserException {
        // Steps onto the content and keeps the whole text in one string, without splitting it into
        // separate ids.
        parser.next();
        describeSpeechJobResponse.nonExistJobIds = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), nonExistJobIdsBinder);

  }

  @Override
  public DescribeSpeechJobResponse fromXml(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
    DescribeSpeechJobResponse c = new DescribeSpeechJobResponse();

    int eventType = parser.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          String name = parser.getName();
          ChildElementBinder<DescribeSpeechJobResponse> childElementBinder = childElementBinders.get(name);
          if (childElementBinder != null) {
            childElementBinder.fromXml(parser, c, null);
          }
          break;
        case XmlPullParser.END_TAG:
          // Inner end tags, including those inside the nested detail, do not match and the loop
          // continues.
          String endTag = elementName != null ? elementName : StringDecoder.decode("").intern();
          if (endTag.equalsIgnoreCase(parser.getName())) {
            return c;
          }
          break;
      }
      eventType = parser.next();
    }
    // If the document ends first, whatever was filled so far is returned.
    return c;
  }
}
