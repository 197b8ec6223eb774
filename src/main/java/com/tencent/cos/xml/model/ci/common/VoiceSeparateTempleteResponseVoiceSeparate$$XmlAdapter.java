/*
 * Reads and writes the VoiceSeparate part of a voice-separation template. Two binders are
 * registered: one copies the audioMode text, and the other hands the nested element to QCloudXml
 * to build an AudioConfig. fromXml dispatches start tags to them until the closing root tag, and
 * toXml writes audioMode and then audioConfig, skipping nulls.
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

public class VoiceSeparateTempleteResponseVoiceSeparate$$XmlAdapter extends IXmlAdapter<VoiceSeparateTempleteResponseVoiceSeparate> {
   private HashMap<String, ChildElementBinder<VoiceSeparateTempleteResponseVoiceSeparate>> childElementBinders = new HashMap<>();

   public VoiceSeparateTempleteResponseVoiceSeparate$$XmlAdapter() {
      ChildElementBinder<VoiceSeparateTempleteResponseVoiceSeparate> binder;
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseVoiceSeparate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseVoiceSeparate instance, String childElementTagName) throws IOException, XmlPullParserException {
            // Steps onto the element's text before reading it; for an empty element this lands on
            // the end tag instead.
            parser.next();
            instance.audioMode = parser.getText();
         }
      };
      childElementBinders.put(StringDecoder._se_v1("").intern(), binder);
      binder = new ChildElementBinder<VoiceSeparateTempleteResponseVoiceSeparate>() {
         @Override
         public void fromXml(XmlPullParser parser, VoiceSeparateTempleteResponseVoiceSeparate instance, String childElementTagName) throws IOException, XmlPullParserException {
            // AudioConfig parsing is left to QCloudXml, with the decoded child name given as the
            // root name at which that parse should stop.
            instance.audioConfig = QCloudXml.fromXml(parser,AudioConfig.class,StringDecoder._se_v1("").intern());
         }
      };
      childElementBinders.put(StringDecoder._se_v1("")
              .intern(), binder);
   }

   @Override
   public VoiceSeparateTempleteResponseVoiceSeparate fromXml(XmlPullParser parser, String rootElementTagName) throws IOException, XmlPullParserException {
      VoiceSeparateTempleteResponseVoiceSeparate instance = new VoiceSeparateTempleteResponseVoiceSeparate();
      // This loop works like the template adapter's: it starts at the parser's current event,
      // skips tags without a binder, and ends on an end tag whose name equals the root name,
      // ignoring case.
      int eventType = parser.getEventType();
      while (eventType != XmlPullParser.END_DOCUMENT) {
         switch (eventType) {
           case XmlPullParser.END_TAG: 
             if ((rootElementTagName == null 
               ?StringDecoder._se_v1("")
                     .intern() :rootElementTagName).equalsIgnoreCase(parser.getName())) {
               // Returning while still on the root end tag lets an outer loop, such as the
               // template adapter's, advance past it with its own next().
               return instance;
             }
             break;
           case XmlPullParser.START_TAG: 
              String childElementTagName = parser.getName();
              ChildElementBinder<VoiceSeparateTempleteResponseVoiceSeparate> binder = childElementBinders.get(childElementTagName);
              if (binder != null) {
                 binder.fromXml(parser, instance, null);
              }
             break;
         }
         eventType = parser.next();
      }
       // This is reached only when the document ends before the root end tag; the partly filled
       // instance is returned.
       return instance;
    }

   @Override
   public void toXml(XmlSerializer serializer, VoiceSeparateTempleteResponseVoiceSeparate instance, String rootElementTagName) throws IOException, XmlPullParserException {
       // Nothing is written for a null instance.
       if (instance == null) {
        return;
       }
       if (rootElementTagName == null) {
           rootElementTagName=StringDecoder._se_v1("")
               .intern();
       }
       serializer.startTag("", rootElementTagName);
       // Null fields are left out, so only set values produce elements.
       if (instance.audioMode != null) {
        String targetElementTagName=StringDecoder._se_v1("").intern();
           serializer.startTag("", targetElementTagName);
          serializer.text(String.valueOf(instance.audioMode));
          serializer.endTag("", targetElementTagName);
       }
       if(instance.audioConfig != null) {
           // The nested config is written through QCloudXml under its decoded element name, before
           // this root is closed.
           QCloudXml.toXml(serializer, instance.audioConfig, StringDecoder._se_v1("").intern());
       }
       serializer.endTag("", rootElementTagName);
   }
}
