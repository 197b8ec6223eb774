/*
 * Reads a CreateSpeechJobsResponse from XML by walking parser events until the closing tag of its
 * element. Its single binder hands a recognised start tag to QCloudXml.fromXml, which builds a
 * SpeechJobsDetail into jobsDetail from that position. Other elements are stepped over, and each
 * END_TAG is compared, ignoring case, with elementName or a decoded default.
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

public class CreateSpeechJobsResponse$$XmlAdapter extends IXmlAdapter<CreateSpeechJobsResponse> {
  private HashMap<String, ChildElementBinder<CreateSpeechJobsResponse>> childElementBinders =
      new HashMap<>();

  {
    ChildElementBinder<CreateSpeechJobsResponse> jobsDetailBinder = new ChildElementBinder<CreateSpeechJobsResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, CreateSpeechJobsResponse createSpeechJobsResponse, String elementName) throws IOException, XmlPullParserException {
        // No parser.next here, unlike text binders: the nested parse begins at this START_TAG
        // itself. A second occurrence replaces the earlier detail.
        createSpeechJobsResponse.jobsDetail = QCloudXml.fromXml(parser, SpeechJobsDetail.class, StringDecoder.decode("").intern());
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), jobsDetailBinder);

  }

  @Override
  public CreateSpeechJobsResponse fromXml(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
    CreateSpeechJobsResponse c = new CreateSpeechJobsResponse();

    int eventType = parser.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          String name = parser.getName();
          ChildElementBinder<CreateSpeechJobsResponse> childElementBinder = childElementBinders.get(name);
          if (childElementBinder != null) {
            childElementBinder.fromXml(parser, c, null);
          }
          break;
        case XmlPullParser.END_TAG:
          // An END_TAG with a different name, such as one inside the nested detail, keeps the loop
          // going.
          String endTag = elementName != null ? elementName : StringDecoder.decode("").intern();
          if (endTag.equalsIgnoreCase(parser.getName())) {
            return c;
          }
          break;
      }
      eventType = parser.next();
    }
    // If the document ends first, the partly filled response is returned.
    return c;
  }
}
