/*
 * Maps an XML element onto a VoiceSeparateTempleteResponseTemplate and writes one back out. The
 * constructor fills a map from child tag name to binder. fromXml walks pull-parser events, hands
 * each start tag to its binder, and stops at the closing root tag. Seven binders copy element text
 * into string fields, and one hands the nested element to QCloudXml to build voiceSeparate. toXml
 * writes the root, then each non-null string field as a text element in a fixed order, then the
 * nested object.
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

public class VoiceSeparateTempleteResponseTemplate$$XmlAdapter extends IXmlAdapter<VoiceSeparateTempleteResponseTemplate> {
   /**
    * Keys are exact, case-sensitive tag names. The map is filled once in the constructor and only
    * read afterwards, in fromXml.
    */
   private HashMap<String, ChildElementBinder<VoiceSeparateTempleteResponseTemplate>> childElementBinders = new HashMap<>();

   public VoiceSeparateTempleteResponseTemplate$$XmlAdapter() {
      ChildElementBinder<VoiceSeparateTempleteResponseTemplate> binder;
      // Each text binder advances one event onto the element's text and stores getText(); the loop
      // in fromXml then steps past the child's end tag. If the element is empty, the advance lands
      // on its end tag, and the field gets whatever getText() returns for that event.
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            parser.next();
            instance.templateId = parser.getText();
         }
      };
      // A second put under a key already present would replace the earlier binder, so each child
      // relies on its decoded name being distinct.
      childElementBinders.put(StringDecoder._se_v1("")
              .intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            parser.next();
            instance.name = parser.getText();
         }
      };
      childElementBinders.put(StringDecoder._se_v1("").intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            parser.next();
            instance.bucketId = parser.getText();
         }
      };
      childElementBinders.put(StringDecoder._se_v1("").intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            parser.next();
            instance.category = parser.getText();
         }
      };
      childElementBinders.put(StringDecoder._se_v1("").intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            parser.next();
            instance.tag = parser.getText();
         }
      };
      childElementBinders.put(StringDecoder._se_v1("").intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            parser.next();
            instance.updateTime = parser.getText();
         }
      };
      childElementBinders.put(StringDecoder._se_v1("")
              .intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            parser.next();
            instance.createTime = parser.getText();
         }
      };
      childElementBinders.put(StringDecoder._se_v1("")
              .intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseTemplate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseTemplate instance, String childElementTagName) throws IOException, XmlPullParserException {
            // QCloudXml parses the nested object here, with the decoded name passed as the root
            // name where that parse should stop. A nested adapter such as the VoiceSeparate one
            // returns while sitting on that end tag, so this loop's next() resumes after it.
            instance.voiceSeparate = QCloudXml.fromXml(parser,VoiceSeparateTempleteResponseVoiceSeparate.class,StringDecoder._se_v1("")
                    .intern());
         }
      };
      childElementBinders.put(StringDecoder._se_v1("")
              .intern(), binder);
   }

   @Override
   public VoiceSeparateTempleteResponseTemplate fromXml(XmlPullParser parser, String rootElementTagName) throws IOException, XmlPullParserException {
      // A fresh instance is filled field by field; fields whose tags never appear keep their
      // defaults.
      VoiceSeparateTempleteResponseTemplate instance = new VoiceSeparateTempleteResponseTemplate();
      // Parsing starts from the parser's current event, so the caller positions it at or before
      // the root start tag. The root start tag finds no binder unless its name equals a child key.
      int eventType = parser.getEventType();
      while (eventType != XmlPullParser.END_DOCUMENT) {
         switch (eventType) {
           case XmlPullParser.END_TAG: 
             // End tags are compared ignoring case against the given root name, or against a
             // decoded default when that is null. A child end tag with another name falls through,
             // and parsing continues.
             if ((rootElementTagName == null 
               ?StringDecoder._se_v1("")
                     .intern() :rootElementTagName).equalsIgnoreCase(parser.getName())) {
               return instance;
             }
             break;
           case XmlPullParser.START_TAG: 
              String childElementTagName = parser.getName();
              // The lookup is case-sensitive and tracks no depth. Unknown elements are passed over
              // event by event, while a known child name nested inside an unknown element is still
              // bound.
              ChildElementBinder<VoiceSeparateTempleteResponseTemplate> binder = childElementBinders.get(childElementTagName);
              if (binder != null) {
                 // None of the binders reads its third argument, so null is passed.
                 binder.fromXml(parser, instance, null);
              }
             break;
         }
         eventType = parser.next();
      }
       // This is reached only when the document ends before the root end tag, and it returns
       // whatever was bound so far.
       return instance;
    }

   @Override
   public void toXml(XmlSerializer serializer, VoiceSeparateTempleteResponseTemplate instance, String rootElementTagName) throws IOException, XmlPullParserException {
       // A null instance writes nothing, not even an empty root element.
       if (instance == null) {
        return;
       }
       // Passing null selects the default root name.
       if (rootElementTagName == null) {
           rootElementTagName=StringDecoder._se_v1("")
               .intern();
       }
       serializer.startTag("", rootElementTagName);
       // A null field is left out entirely rather than written as an empty element.
       if (instance.templateId != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.templateId));
          serializer.endTag("", targetElementTagName);
       }
       if (instance.name != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.name));
          serializer.endTag("", targetElementTagName);
       }
       if (instance.bucketId != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.bucketId));
          serializer.endTag("", targetElementTagName);
       }
       if (instance.category != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.category));
          serializer.endTag("", targetElementTagName);
       }
       if (instance.tag != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.tag));
          serializer.endTag("", targetElementTagName);
       }
       if (instance.updateTime != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.updateTime));
          serializer.endTag("", targetElementTagName);
       }
       if (instance.createTime != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.createTime));
          serializer.endTag("", targetElementTagName);
       }
       if(instance.voiceSeparate != null) {
           // The nested object is serialized through QCloudXml under its decoded element name,
           // inside the current root.
           QCloudXml.toXml(serializer, instance.voiceSeparate, StringDecoder._se_v1("")
                   .intern());
       }
       // Closing with the same variable keeps the start and end tags paired, even when the default
       // name was substituted.
       serializer.endTag("", rootElementTagName);
   }
}
