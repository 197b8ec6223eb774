/*
 * Converts a noise-reduction template record to and from XML. Seven scalar fields (template id,
 * name, bucket, category, tag, update time and creation time) are stored as raw strings, and one
 * nested NoiseReduction element is handed to its own adapter through QCloudXml. A map built in the
 * constructor links each element name to a binder that fills one field. fromXml walks pull-parser
 * events and dispatches recognised start tags until the enclosing end tag, and toXml writes the
 * non-null fields back in fixed order inside one wrapping element.
 */
package com.tencent.cos.xml.model.ci.common;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * 职责：一个将 xml 转成实体
 */
public class NoiseReductionTempleteResponseTemplate$$XmlAdapter extends IXmlAdapter<NoiseReductionTempleteResponseTemplate> {
  /**
   * Built once per adapter instance and only read afterwards; each key is an element name, and its
   * binder writes one field of the template being parsed.
   */
  private HashMap<String, ChildElementBinder<NoiseReductionTempleteResponseTemplate>> childElementBinders;

  public NoiseReductionTempleteResponseTemplate$$XmlAdapter() {
    childElementBinders = new HashMap<>();
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> templateIdBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        // Each scalar binder takes the same two steps: it moves from the start tag to the next
        // event and copies that event's text, so an element whose content is abc sets the field to
        // abc. The binder does not move past the end tag; the outer loop's next() does that.
        parser.next();
        noiseReductionTempleteResponseTemplate.templateId = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), templateIdBinder);
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> nameBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        parser.next();
        noiseReductionTempleteResponseTemplate.name = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), nameBinder);
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> bucketBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        parser.next();
        // The value is stored in bucketId, even though the binder is named for bucket; toXml reads
        // that same bucketId field back.
        noiseReductionTempleteResponseTemplate.bucketId = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), bucketBinder);
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> categoryBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        parser.next();
        noiseReductionTempleteResponseTemplate.category = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), categoryBinder);
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> tagBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        parser.next();
        noiseReductionTempleteResponseTemplate.tag = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), tagBinder);
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> updateTimeBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        parser.next();
        // Times are kept as the raw text from the response, with no date parsing, so any format is
        // accepted and written back unchanged.
        noiseReductionTempleteResponseTemplate.updateTime = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), updateTimeBinder);
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> createTimeBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        parser.next();
        noiseReductionTempleteResponseTemplate.createTime = parser.getText();
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), createTimeBinder);
    ChildElementBinder<NoiseReductionTempleteResponseTemplate> noiseReductionBinder = new ChildElementBinder<NoiseReductionTempleteResponseTemplate>() {
      @Override
      public void fromXml(XmlPullParser parser, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String key) throws IOException, XmlPullParserException {
        // Unlike the scalar binders, this one does not step to text: it passes the parser, still
        // on the nested start tag, to the NoiseReduction adapter with that element's name, which
        // reads format and samplerate and returns at the matching end tag. A second nested element
        // of this kind replaces the first rather than being collected.
        NoiseReduction noiseReduction =
            QCloudXml.fromXml(parser, NoiseReduction.class, StringDecoder._se_v1("").intern());
        noiseReductionTempleteResponseTemplate.noiseReduction = noiseReduction;
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), noiseReductionBinder);
  }

  @Override
  public NoiseReductionTempleteResponseTemplate fromXml(XmlPullParser parser, String parentName) throws IOException, XmlPullParserException {
    NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate = new NoiseReductionTempleteResponseTemplate();
    // The loop begins at whatever event the parser is on, so the caller must have it on or before
    // this template's start tag. Text between elements and unrecognised tags fall through the
    // switch and are passed over by next().
    int eventType = parser.getEventType();
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          String key = parser.getName();
          ChildElementBinder<NoiseReductionTempleteResponseTemplate> childElementBinder = childElementBinders.get(key);
          if (childElementBinder != null) {
            childElementBinder.fromXml(parser, noiseReductionTempleteResponseTemplate, null);
          }
          break;
        case XmlPullParser.END_TAG:
          // When no parentName is supplied, a default element name is decoded once and then used
          // for the remaining comparisons.
          if (parentName == null) {
            parentName = StringDecoder._se_v1("").intern();
          }
          // Matching ignores case, so an end tag that differs only in case still closes the
          // template; if none matches, the loop runs to END_DOCUMENT and returns the object filled
          // so far.
          if (parentName.equalsIgnoreCase(parser.getName())) {
            return noiseReductionTempleteResponseTemplate;
          }
          break;
      }
      eventType = parser.next();
    }
    return noiseReductionTempleteResponseTemplate;
  }

  @Override
  public void toXml(XmlSerializer serializer, NoiseReductionTempleteResponseTemplate noiseReductionTempleteResponseTemplate, String tag) throws IOException, XmlPullParserException {
    // A null template produces no output, not even an empty wrapping element.
    if (noiseReductionTempleteResponseTemplate == null) {
      return;
    }
    if (tag == null) {
      tag = StringDecoder._se_v1("").intern();
    }
    // Every element uses the empty namespace. Fields are written in fixed order (id, name, bucket,
    // category, tag, update time, creation time, then the nested block), and each null field is
    // left out, so a template with only name set yields one wrapper holding one child.
    serializer.startTag("", tag);
    if (noiseReductionTempleteResponseTemplate.templateId != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReductionTempleteResponseTemplate.templateId));
      serializer.endTag("", filedName);
    }
    if (noiseReductionTempleteResponseTemplate.name != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReductionTempleteResponseTemplate.name));
      serializer.endTag("", filedName);
    }
    if (noiseReductionTempleteResponseTemplate.bucketId != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReductionTempleteResponseTemplate.bucketId));
      serializer.endTag("", filedName);
    }
    if (noiseReductionTempleteResponseTemplate.category != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReductionTempleteResponseTemplate.category));
      serializer.endTag("", filedName);
    }
    if (noiseReductionTempleteResponseTemplate.tag != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReductionTempleteResponseTemplate.tag));
      serializer.endTag("", filedName);
    }
    if (noiseReductionTempleteResponseTemplate.updateTime != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReductionTempleteResponseTemplate.updateTime));
      serializer.endTag("", filedName);
    }
    if (noiseReductionTempleteResponseTemplate.createTime != null) {
      String filedName = StringDecoder._se_v1("").intern();
      serializer.startTag("", filedName);
      serializer.text(String.valueOf(noiseReductionTempleteResponseTemplate.createTime));
      serializer.endTag("", filedName);
    }
    // The nested NoiseReduction is written by its own adapter under a fixed element name, inside
    // this template's wrapper and after all the scalar fields.
    if (noiseReductionTempleteResponseTemplate.noiseReduction != null) {
      NoiseReduction item = noiseReductionTempleteResponseTemplate.noiseReduction;
      QCloudXml.toXml(serializer, item, StringDecoder._se_v1("").intern());
    }
    serializer.endTag("", tag);
  }
}
