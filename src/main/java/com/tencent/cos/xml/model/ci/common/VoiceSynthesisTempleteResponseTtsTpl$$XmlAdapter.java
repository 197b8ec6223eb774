/*
 * Converts a VoiceSynthesisTempleteResponseTtsTpl to and from XML with the same scheme as the
 * template adapter. A name-to-binder map built in the constructor drives fromXml, and toXml writes
 * each non-null field as a child element. All six fields are plain strings, so there is no nested
 * element and each binder reads just one text event. When this adapter parses an element nested in
 * a template, it returns on the matching end tag, handing the parser back to the template's loop
 * at that tag.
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

public class VoiceSynthesisTempleteResponseTtsTpl$$XmlAdapter extends IXmlAdapter<VoiceSynthesisTempleteResponseTtsTpl> {
    /**
     * Filled once by the constructor with one binder per field. Lookups use the exact element
     * name, so a tag differing only in case is ignored.
     */
    private HashMap<String, ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl>> childElementBinders = new HashMap<>();

    public VoiceSynthesisTempleteResponseTtsTpl$$XmlAdapter() {
        // Steps from the start tag to the following event and keeps its text as the mode string
        // without conversion. Values such as volume or speed stay strings too; no numeric parsing
        // or range check is done here.
        ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl> templateModeBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTtsTpl object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.mode = xpp.getText();
            }
        };
        // Keys must differ per binder, since HashMap.put with an equal key would replace the
        // earlier binder and leave that field never set.
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateModeBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl> templateCodecBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTtsTpl object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.codec = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateCodecBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl> templateVoiceTypeBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTtsTpl object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.voiceType = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateVoiceTypeBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl> templateVolumeBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTtsTpl object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.volume = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateVolumeBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl> templateSpeedBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTtsTpl object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.speed = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateSpeedBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl> templateEmotionBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTtsTpl>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTtsTpl object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.emotion = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateEmotionBinder);
    }

    @Override
    public VoiceSynthesisTempleteResponseTtsTpl fromXml(XmlPullParser xpp, String nodeName) throws IOException, XmlPullParserException {
        VoiceSynthesisTempleteResponseTtsTpl object = new VoiceSynthesisTempleteResponseTtsTpl();
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
            switch(eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                String currentNodeName = xpp.getName();
                ChildElementBinder childElementBinder;
                if ((childElementBinder = this.childElementBinders.get(currentNodeName)) != null) {
                    childElementBinder.fromXml(xpp, object, null);
                }
                break;
            case XmlPullParser.END_TAG:
                // With a null nodeName, the default name is compared instead. When the closing tag
                // is the TtsTpl element, its END_TAG matches and the object returns with the
                // parser still on that tag, so the caller's next() moves past it.
                if ((nodeName != null ? nodeName : StringDecoder._se_v1("").intern()).equalsIgnoreCase(xpp.getName()))
                    return object;
                break;
            default:
                break;
            }
        }
        return object;
    }

    @Override
    public void toXml(XmlSerializer xmlSerializer, VoiceSynthesisTempleteResponseTtsTpl object, String nodeName) throws IOException, XmlPullParserException {
        // Null input produces no output at all.
        if (object == null) {
            return;
        }
        // Opens the element under the caller's name, or the default when none is given. The same
        // value closes it at the end.
        nodeName = nodeName != null ? nodeName : StringDecoder._se_v1("").intern();
        xmlSerializer.startTag("", nodeName);
        // Fields are written in a fixed order, mode first and emotion last, and null fields
        // produce no child element.
        if (object.mode != null) {
         String nodeValue = object.mode;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.codec != null) {
         String nodeValue = object.codec;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.voiceType != null) {
         String nodeValue = object.voiceType;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.volume != null) {
         String nodeValue = object.volume;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.speed != null) {
         String nodeValue = object.speed;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.emotion != null) {
         String nodeValue = object.emotion;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        xmlSerializer.endTag("", nodeName);
    }
}
