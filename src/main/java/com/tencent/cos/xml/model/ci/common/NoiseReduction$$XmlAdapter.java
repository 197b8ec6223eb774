/*
 * Reads and writes NoiseReduction as XML with two text children, format and samplerate, both kept
 * as strings. The constructor fills a name-to-binder map, and fromXml feeds matching start tags to
 * those binders until the enclosing element closes. toXml writes each non-null field as a child of
 * one wrapping element.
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
public class NoiseReduction$$XmlAdapter extends IXmlAdapter<NoiseReduction> {
  private HashMap<String, ChildElementBinder<NoiseReduction>> childElementBinders;

  public NoiseReduction$$XmlAdapter() {
    childElementBinders = new HashMap<>();
    ChildElementBinder<NoiseReduction> formatBinder = new ChildElementBinder<NoiseReduction>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReduction noiseReduction, String key) throws IOException, XmlPullParserException {
        parser.next();
        noiseReduction.format = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), formatBinder);
    ChildElementBinder<NoiseReduction> samplerateBinder = new ChildElementBinder<NoiseReduction>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReduction noiseReduction, String key) throws IOException, XmlPullParserException {
        // The sample rate stays a string: no numeric parsing or range check happens here, so a
        // value such as 16000 is stored as text and later written back unchanged.
        parser.next();
        noiseReduction.samplerate = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), samplerateBinder);
  }

  @Override
  public NoiseReduction fromXml(XmlPullParser parser, String parentName) throws IOException, XmlPullParserException {
    NoiseReduction noiseReduction = new NoiseReduction();
    int eventType = parser.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          String key = parser.getName();
          ChildElementBinder<NoiseReduction> childElementBinder = childElementBinders.get(key);
          if (childElementBinder != null) {
            childElementBinder.fromXml(parser, noiseReduction, null);
          }
          break;
        case XmlPullParser.END_TAG:
          // A null parentName falls back to a default name, which is decoded on the first end tag
          // and then reused for the rest of the loop.
          if (parentName == null) {
            parentName = StringDecoder._se_v1("").intern();
          }
          if (parentName.equalsIgnoreCase(parser.getName())) {
            return noiseReduction;
          }
          break;
      }
      eventType = parser.next();
    }
    return noiseReduction;
  }

  @Override
  public void toXml(XmlSerializer serializer, NoiseReduction noiseReduction, String tag) throws IOException, XmlPullParserException {
    if (noiseReduction == null) {
      return;
    }
    // When no tag is given, a default element name is used, so the object can be serialised on its
    // own without the caller naming the wrapper.
    if (tag == null) {
      tag = StringDecoder._se_v1("").intern();
    }
    // Elements are written with an empty namespace, with the fields in fixed order, format then
    // samplerate; a null field is left out entirely rather than written empty.
    serializer.startTag("", tag);
    if (noiseReduction.format != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReduction.format));
      serializer.endTag("", filedName);
    }
    if (noiseReduction.samplerate != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReduction.samplerate));
      serializer.endTag("", filedName);
    }
    serializer.endTag("", tag);
  }
}
