/*
 * Converts a SpeechRecognition object to and from XML under the qcloudxml IXmlAdapter contract.
 * The constructor fills a map from element name to binder once, and that map is the only state the
 * two methods share. fromXml walks pull-parser events, hands each start tag to the binder stored
 * under its name, and returns when it reaches a closing tag that matches the wrapper name. toXml
 * writes the wrapper element and then one child per field in a fixed order, skipping only the
 * three String fields when they are null.
 */
package com.tencent.cos.xml.model.ci.asr.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SpeechRecognition$$XmlAdapter extends IXmlAdapter<SpeechRecognition> {

  /**
   * Keyed by the exact string that XmlPullParser.getName returns, so child lookups are
   * case-sensitive even though the closing-tag check in fromXml ignores case. It is written only
   * in the constructor and read on every parse.
   */
  private HashMap<String, ChildElementBinder<SpeechRecognition>> childElementBinders;

  public SpeechRecognition$$XmlAdapter() {
    childElementBinders = new HashMap<String, ChildElementBinder<SpeechRecognition>>();
    ChildElementBinder<SpeechRecognition> engineModelTypeXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        // Each binder moves one event forward, from the START_TAG to its TEXT, and reads getText
        // there. The fromXml loop then resumes from that TEXT event with its own next().
        parser.next();
        // String fields keep the raw text unchanged, with surrounding whitespace included and
        // nothing parsed.
        instance.engineModelType =  parser.getText() ;
      }
    };
    // HashMap.put replaces any binder already stored under an equal key, so if two decoded names
    // were equal, the binder registered later would win.
    childElementBinders.put(StringDecoder._se_v1("").intern(), engineModelTypeXmlBinder);
    ChildElementBinder<SpeechRecognition> channelNumXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        // Integer.parseInt accepts only a plain decimal integer: "2" gives 2, while "2.0", blank
        // or null text throws NumberFormatException. Nothing in this adapter catches it, so the
        // exception propagates out of fromXml.
        instance.channelNum =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), channelNumXmlBinder);
    ChildElementBinder<SpeechRecognition> resTextFormatXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.resTextFormat =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), resTextFormatXmlBinder);
    ChildElementBinder<SpeechRecognition> filterDirtyXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.filterDirty =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), filterDirtyXmlBinder);
    ChildElementBinder<SpeechRecognition> filterModalXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.filterModal =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), filterModalXmlBinder);
    ChildElementBinder<SpeechRecognition> convertNumModeXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.convertNumMode =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), convertNumModeXmlBinder);
    ChildElementBinder<SpeechRecognition> speakerDiarizationXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.speakerDiarization =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), speakerDiarizationXmlBinder);
    ChildElementBinder<SpeechRecognition> speakerNumberXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.speakerNumber =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), speakerNumberXmlBinder);
    ChildElementBinder<SpeechRecognition> filterPuncXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.filterPunc =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), filterPuncXmlBinder);
    ChildElementBinder<SpeechRecognition> outputFileTypeXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.outputFileType =  parser.getText() ;
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), outputFileTypeXmlBinder);
    ChildElementBinder<SpeechRecognition> flashAsrXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        // Boolean.parseBoolean never throws. It yields true only for "true" in any letter case, so
        // "1", "yes" or null all leave flashAsr false.
        instance.flashAsr =  Boolean.parseBoolean(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), flashAsrXmlBinder);
    ChildElementBinder<SpeechRecognition> formatXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.format =  parser.getText() ;
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), formatXmlBinder);
    ChildElementBinder<SpeechRecognition> firstChannelOnlyXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.firstChannelOnly =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), firstChannelOnlyXmlBinder);
    ChildElementBinder<SpeechRecognition> wordInfoXmlBinder = new ChildElementBinder<SpeechRecognition>() {
      @Override
      public void fromXml(XmlPullParser parser, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
        parser.next();
        instance.wordInfo =  Integer.parseInt(parser.getText());
      }
    };
    childElementBinders.put(StringDecoder._se_v1("").intern(), wordInfoXmlBinder);
  }

  @Override
  public SpeechRecognition fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
    // Fields whose elements are absent from the input keep the defaults that SpeechRecognition's
    // construction gives them. The caller only ever sees this fresh object.
    SpeechRecognition instance = new SpeechRecognition();
    // Starts from the parser's current event rather than advancing first, so a caller can pass a
    // parser already positioned on the wrapper's START_TAG.
    for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()){
      switch (event){
        case XmlPullParser.START_TAG:
          String name = parser.getName();
          // Elements with no registered binder are ignored, but the loop still walks their
          // children, so a nested element whose name matches a key is bound to the same instance.
          ChildElementBinder<SpeechRecognition> binder = childElementBinders.get(name);
          if(binder != null){
            // The binder receives a null tag name because it reads only its own text.
            binder.fromXml(parser, instance, null);
          }
          break;
        case XmlPullParser.END_TAG:
          // A null tagName is replaced by the default wrapper name on the first END_TAG. The same
          // default is used by toXml, so output written with a null tag name parses back with a
          // null tag name.
          tagName = tagName == null ? StringDecoder._se_v1("").intern(): tagName;
          // Child END_TAGs whose names differ fall through to the next event. The first closing
          // tag whose name equals the wrapper name, ignoring case, ends the parse.
          if(tagName.equalsIgnoreCase(parser.getName())){
            return instance;
          }
          break;
      }
    }
    // Reached only when END_DOCUMENT arrives before a matching closing tag, in which case the
    // partly filled instance is still returned.
    return instance;
  }

  @Override
  public void toXml(XmlSerializer serializer, SpeechRecognition instance, String tagName) throws IOException, XmlPullParserException {
    // A null instance produces no output at all, not even an empty wrapper element.
    if (instance == null){
      return;
    }
    if(tagName == null) {
      tagName = StringDecoder._se_v1("").intern();
    }
    // Every element in this method is written with the empty namespace, matching fromXml, which
    // compares local names only.
    serializer.startTag("", tagName);
    // The null check is needed only for the reference fields; String.valueOf would otherwise write
    // the literal text "null".
    if (instance.engineModelType != null){
      String nextTagName = StringDecoder._se_v1("").intern();
      serializer.startTag("", nextTagName);
      serializer.text(String.valueOf(instance.engineModelType));
      serializer.endTag("", nextTagName);
    }
    // Primitive int fields are always written; an unset channelNum, for example, appears as "0".
    // This declaration does not clash with the one inside the block above, because that earlier
    // variable went out of scope when its block closed.
    String nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.channelNum));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.resTextFormat));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.filterDirty));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.filterModal));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.convertNumMode));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.speakerDiarization));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.speakerNumber));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.filterPunc));
    serializer.endTag("", nextTagName);
    // A second variable name is required here because nextTagName is still in scope in the
    // enclosing method body.
    if (instance.outputFileType != null){
      String nextTagName2 = StringDecoder._se_v1("").intern();
      serializer.startTag("", nextTagName2);
      serializer.text(String.valueOf(instance.outputFileType));
      serializer.endTag("", nextTagName2);
    }
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    // Written as "true" or "false", which the flashAsr binder's parseBoolean reads back to the
    // same value.
    serializer.text(String.valueOf(instance.flashAsr));
    serializer.endTag("", nextTagName);
    if (instance.format != null){
      String nextTagName2 = StringDecoder._se_v1("").intern();
      serializer.startTag("", nextTagName2);
      serializer.text(String.valueOf(instance.format));
      serializer.endTag("", nextTagName2);
    }
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.firstChannelOnly));
    serializer.endTag("", nextTagName);
    nextTagName = StringDecoder._se_v1("").intern();
    serializer.startTag("", nextTagName);
    serializer.text(String.valueOf(instance.wordInfo));
    serializer.endTag("", nextTagName);
    // The order of the child elements is fixed by the statements above, whereas fromXml accepts
    // the children in any order. The wrapper is closed with the same tagName that opened it, so
    // the default name applies at both ends.
    serializer.endTag("", tagName);
  }

}
