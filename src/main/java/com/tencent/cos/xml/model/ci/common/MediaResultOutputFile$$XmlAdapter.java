/*
 * Maps MediaResultOutputFile to and from XML. bucket and region are single text children, while
 * objectName and md5Info are lists, and md5Info entries are built by delegating each one to the
 * MediaResultMd5Info adapter through QCloudXml. The constructor registers one binder per element
 * name, and fromXml dispatches start tags to them until the enclosing element closes. toXml emits
 * the scalar fields, then every list item in list order, and skips fields that are null.
 */
package com.tencent.cos.xml.model.ci.common;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * 职责：一个将 xml 转成实体
 */
public class MediaResultOutputFile$$XmlAdapter extends IXmlAdapter<MediaResultOutputFile> {
  private HashMap<String, ChildElementBinder<MediaResultOutputFile>> childElementBinders;

  public MediaResultOutputFile$$XmlAdapter() {
    childElementBinders = new HashMap<>();
    ChildElementBinder<MediaResultOutputFile> bucketBinder = new ChildElementBinder<MediaResultOutputFile>() {
      @Override
      public void fromXml(XmlPullParser parser, MediaResultOutputFile mediaResultOutputFile, String key) throws IOException, XmlPullParserException {
        parser.next();
        mediaResultOutputFile.bucket = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), bucketBinder);
    ChildElementBinder<MediaResultOutputFile> regionBinder = new ChildElementBinder<MediaResultOutputFile>() {
      @Override
      public void fromXml(XmlPullParser parser, MediaResultOutputFile mediaResultOutputFile, String key) throws IOException, XmlPullParserException {
        parser.next();
        mediaResultOutputFile.region = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), regionBinder);
    ChildElementBinder<MediaResultOutputFile> objectNameBinder = new ChildElementBinder<MediaResultOutputFile>() {
      @Override
      public void fromXml(XmlPullParser parser, MediaResultOutputFile mediaResultOutputFile, String key) throws IOException, XmlPullParserException {
        // The list is created on the first matching element and then reused, so repeated elements
        // with this name all append to the same list.
        if (mediaResultOutputFile.objectName == null) {
          mediaResultOutputFile.objectName = new ArrayList<>();
        }
        // Loops over events starting at the start tag that triggered this binder: each start tag
        // is followed by next() and that event's text is appended, so one element yields one
        // entry; the loop returns on an end tag whose name equals the literal below ignoring case,
        // or else when the document ends.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
          switch (eventType) {
            case XmlPullParser.START_TAG:
              parser.next();
              mediaResultOutputFile.objectName.add(parser.getText());
              break;
            case XmlPullParser.END_TAG:
              if ("".equalsIgnoreCase(parser.getName())) {
                return;
              }
              break;
          }
          eventType = parser.next();
        }
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), objectNameBinder);
    ChildElementBinder<MediaResultOutputFile> md5InfoBinder = new ChildElementBinder<MediaResultOutputFile>() {
      @Override
      public void fromXml(XmlPullParser parser, MediaResultOutputFile mediaResultOutputFile, String key) throws IOException, XmlPullParserException {
        if (mediaResultOutputFile.md5Info == null) {
          mediaResultOutputFile.md5Info = new ArrayList<>();
        }
        // The nested adapter is given this element's name as its parentName, so it reads the
        // entry's children and returns at that element's closing tag, leaving the outer loop to
        // continue with the next sibling; three such elements give a list of three
        // MediaResultMd5Info objects.
        MediaResultMd5Info mediaResultMd5Info =
            QCloudXml.fromXml(parser, MediaResultMd5Info.class, StringDecoder._se_v1("").intern());
        mediaResultOutputFile.md5Info.add(mediaResultMd5Info);
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), md5InfoBinder);
  }

  @Override
  public MediaResultOutputFile fromXml(XmlPullParser parser, String parentName) throws IOException, XmlPullParserException {
    MediaResultOutputFile mediaResultOutputFile = new MediaResultOutputFile();
    int eventType = parser.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          String key = parser.getName();
          // A child without a binder is not skipped as a block, so its nested start tags are also
          // looked up here, and any that match a registered name are bound to this object.
          ChildElementBinder<MediaResultOutputFile> childElementBinder = childElementBinders.get(key);
          if (childElementBinder != null) {
            childElementBinder.fromXml(parser, mediaResultOutputFile, null);
          }
          break;
        case XmlPullParser.END_TAG:
          if (parentName == null) {
            parentName = StringDecoder._se_v1("").intern();
          }
          // The first end tag whose name equals parentName ignoring case ends the parse, even if
          // it closes a nested element that has the same name.
          if (parentName.equalsIgnoreCase(parser.getName())) {
            return mediaResultOutputFile;
          }
          break;
      }
      eventType = parser.next();
    }
    return mediaResultOutputFile;
  }

  @Override
  public void toXml(XmlSerializer serializer, MediaResultOutputFile mediaResultOutputFile, String tag) throws IOException, XmlPullParserException {
    if (mediaResultOutputFile == null) {
      return;
    }
    if (tag == null) {
      tag = StringDecoder._se_v1("").intern();
    }
    serializer.startTag("", tag);
    if (mediaResultOutputFile.bucket != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(mediaResultOutputFile.bucket));
      serializer.endTag("", filedName);
    }
    if (mediaResultOutputFile.region != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(mediaResultOutputFile.region));
      serializer.endTag("", filedName);
    }
    // Each list entry becomes its own sibling element under the same name, in list order; an empty
    // list writes nothing, and a null entry is written as the text "null" by String.valueOf.
    if (mediaResultOutputFile.objectName != null) {
      for (int indexObjectName = 0; indexObjectName < mediaResultOutputFile.objectName.size(); indexObjectName++) {
        String filedName = StringDecoder._se_v1("").intern();
        serializer.startTag("", filedName);
        serializer.text(String.valueOf(mediaResultOutputFile.objectName.get(indexObjectName)));
        serializer.endTag("", filedName);
      }
    }
    if (mediaResultOutputFile.md5Info != null) {
      for (int indexMd5Info = 0; indexMd5Info < mediaResultOutputFile.md5Info.size(); indexMd5Info++) {
        // Each entry is written by the MediaResultMd5Info adapter as a separate element, in list
        // order, after all the objectName elements.
        MediaResultMd5Info item = mediaResultOutputFile.md5Info.get(indexMd5Info);
        QCloudXml.toXml(serializer, item, StringDecoder._se_v1("").intern());
      }
    }
    serializer.endTag("", tag);
  }
}
