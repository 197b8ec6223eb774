/*
 * Reads a DescribeSpeechBucketsResponse from XML by walking parser events until the closing tag of
 * its element. Binders in a per-instance map fill requestId as text, totalCount, pageNumber and
 * pageSize as ints, and asrBucketList as a growing list. Each list entry is a DescribeBucket
 * parsed by QCloudXml.fromXml from the bucket element's start tag. Unknown elements are stepped
 * over, and the end-tag check ignores case.
 */
package com.tencent.cos.xml.model.ci.asr.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.cos.xml.model.tag.DescribeBucket;
import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DescribeSpeechBucketsResponse$$XmlAdapter extends IXmlAdapter<DescribeSpeechBucketsResponse> {
  private HashMap<String, ChildElementBinder<DescribeSpeechBucketsResponse>> childElementBinders =
      new HashMap<>();

  {
    ChildElementBinder<DescribeSpeechBucketsResponse> requestIdBinder = new ChildElementBinder<DescribeSpeechBucketsResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, DescribeSpeechBucketsResponse describeSpeechBucketsResponse, String elementName) throws IOException, XmlPullParserException {
        parser.next();
        describeSpeechBucketsResponse.requestId = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), requestIdBinder);

    ChildElementBinder<DescribeSpeechBucketsResponse> totalCountBinder = new ChildElementBinder<DescribeSpeechBucketsResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, DescribeSpeechBucketsResponse describeSpeechBucketsResponse, String elementName) throws IOException, XmlPullParserException {
        parser.next();
        // Integer.parseInt throws NumberFormatException for text such as "12a". The exception is
        // unchecked and is not caught here, so it leaves fromXml and no response is returned.
        describeSpeechBucketsResponse.totalCount = Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), totalCountBinder);

    ChildElementBinder<DescribeSpeechBucketsResponse> pageNumberBinder = new ChildElementBinder<DescribeSpeechBucketsResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, DescribeSpeechBucketsResponse describeSpeechBucketsResponse, String elementName) throws IOException, XmlPullParserException {
        parser.next();
        describeSpeechBucketsResponse.pageNumber = Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), pageNumberBinder);

    ChildElementBinder<DescribeSpeechBucketsResponse> pageSizeBinder = new ChildElementBinder<DescribeSpeechBucketsResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, DescribeSpeechBucketsResponse describeSpeechBucketsResponse, String elementName) throws IOException, XmlPullParserException {
        parser.next();
        describeSpeechBucketsResponse.pageSize = Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), pageSizeBinder);

    ChildElementBinder<DescribeSpeechBucketsResponse> bucketListBinder = new ChildElementBinder<DescribeSpeechBucketsResponse>() {

      @Override
      public void fromXml(XmlPullParser parser, DescribeSpeechBucketsResponse describeSpeechBucketsResponse, String elementName) throws IOException, XmlPullParserException {
        // The list is created on the first bucket element only, so the binder never replaces a
        // list that already exists.
        if (describeSpeechBucketsResponse.asrBucketList == null) {
          describeSpeechBucketsResponse.asrBucketList = new ArrayList<>();
        }
        // Each bucket element appends one DescribeBucket in document order, so three such elements
        // give a list of three. The nested parse starts at this START_TAG without advancing.
        describeSpeechBucketsResponse.asrBucketList.add(QCloudXml.fromXml(parser, DescribeBucket.class, StringDecoder.decode("").intern()));
      }
    };
    childElementBinders.put(StringDecoder.decode("").intern(), bucketListBinder);

  }

  @Override
  public DescribeSpeechBucketsResponse fromXml(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
    // Numeric fields with no matching element keep their defaults.
    DescribeSpeechBucketsResponse c = new DescribeSpeechBucketsResponse();

    int eventType = parser.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          String name = parser.getName();
          ChildElementBinder<DescribeSpeechBucketsResponse> childElementBinder = childElementBinders.get(name);
          if (childElementBinder != null) {
            childElementBinder.fromXml(parser, c, null);
          }
          break;
        case XmlPullParser.END_TAG:
          // A null elementName uses the decoded default. Bucket and other child end tags do not
          // match, so parsing continues.
          String endTag = elementName != null ? elementName : StringDecoder.decode("").intern();
          if (endTag.equalsIgnoreCase(parser.getName())) {
            return c;
          }
          break;
      }
      eventType = parser.next();
    }
    // Reached only if END_DOCUMENT arrives before the closing tag, and the partial response is
    // returned.
    return c;
  }
}
