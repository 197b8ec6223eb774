/*
 * Converts MediaResultMd5Info objects to and from XML with a pull parser and a serializer, reading
 * two text children into the objectName and md5 fields. The constructor fills a name-to-binder map
 * once. fromXml walks parser events, hands each recognised start tag to its binder, and stops at
 * the closing tag of the enclosing element. toXml writes the same two fields back as child
 * elements of one wrapping element.
 */
package com.tencent.cos.xml.model.ci.common;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * 职责：一个将 xml 转成实体
 */
public class MediaResultMd5Info$$XmlAdapter extends IXmlAdapter<MediaResultMd5Info> {
  /**
   * Keyed by exact element name, so lookup here is case-sensitive, unlike the case-insensitive
   * end-tag check in fromXml; a child name with no entry gets no binder and is walked past.
   */
  private HashMap<String, ChildElementBinder<MediaResultMd5Info>> childElementBinders;

  public MediaResultMd5Info$$XmlAdapter() {
    childElementBinders = new HashMap<>();
    ChildElementBinder<MediaResultMd5Info> objectNameBinder = new ChildElementBinder<MediaResultMd5Info>() {
      @Override
      public void fromXml(XmlPullParser parser, MediaResultMd5Info mediaResultMd5Info, String key) throws IOException, XmlPullParserException {
        // Advancing one event moves from the start tag onto its content, so getText returns the
        // element's text; for an empty element the parser lands on the end tag instead, and the
        // field gets whatever getText reports there.
        parser.next();
        mediaResultMd5Info.objectName = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), objectNameBinder);
    ChildElementBinder<MediaResultMd5Info> md5Binder = new ChildElementBinder<MediaResultMd5Info>() {
      @Override
      public void fromXml(XmlPullParser parser, MediaResultMd5Info mediaResultMd5Info, String key) throws IOException, XmlPullParserException {
        parser.next();
        mediaResultMd5Info.md5 = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), md5Binder);
  }

  @Override
  public MediaResultMd5Info fromXml(XmlPullParser parser, String parentName) throws IOException, XmlPullParserException {
    MediaResultMd5Info mediaResultMd5Info = new MediaResultMd5Info();
    int eventType = parser.getEventType();
    // Parsing starts at the parser's current event, so the caller must have it on or before the
    // enclosing start tag; if the document ends before the closing tag, the partly filled object
    // is still returned.
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          String key = parser.getName();
          ChildElementBinder<MediaResultMd5Info> childElementBinder = childElementBinders.get(key);
          if (childElementBinder != null) {
            childElementBinder.fromXml(parser, mediaResultMd5Info, null);
          }
          break;
        case XmlPullParser.END_TAG:
          if (parentName == null) {
            parentName = StringDecoder._se_v1("").intern();
          }
          if (parentName.equalsIgnoreCase(parser.getName())) {
            return mediaResultMd5Info;
          }
          break;
      }
      eventType = parser.next();
    }
    return mediaResultMd5Info;
  }

  @Override
  public void toXml(XmlSerializer serializer, MediaResultMd5Info mediaResultMd5Info, String tag) throws IOException, XmlPullParserException {
    // A null object writes nothing at all, not even an empty wrapping element.
    if (mediaResultMd5Info == null) {
      return;
    }
    if (tag == null) {
      tag = StringDecoder._se_v1("").intern();
    }
    serializer.startTag("", tag);
    if (mediaResultMd5Info.objectName != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(mediaResultMd5Info.objectName));
      serializer.endTag("", filedName);
    }
    if (mediaResultMd5Info.md5 != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(mediaResultMd5Info.md5));
      serializer.endTag("", filedName);
    }
    serializer.endTag("", tag);
  }
}
