/*
 * Reads and writes the three message-queue string fields of CallBackMqConfig as XML. Construction
 * registers a binder per field in childElementBinders under a decoded element name. fromXml then
 * scans parser events from the current position, lets matching start tags fill fields, and returns
 * at the closing tag named by tagName or by a decoded default. toXml emits the enclosing element
 * with a child for each field that is not null.
 */
package com.tencent.cos.xml.model.tag;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class CallBackMqConfig$$XmlAdapter extends IXmlAdapter<CallBackMqConfig> {

    /**
     * The lookup is keyed by exact, case-sensitive element name, and each adapter instance holds
     * its own map. Tags that are not keys, including unknown children, are skipped by fromXml.
     */
    private HashMap<String, ChildElementBinder<CallBackMqConfig>> childElementBinders = new HashMap<>();

    {
        ChildElementBinder<CallBackMqConfig> MqRegion_ChildElementBinder = new ChildElementBinder<CallBackMqConfig>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallBackMqConfig callBackMqConfig, String name) throws IOException, XmlPullParserException {
                // Advances from the start tag to its content before reading. If the element has no
                // text, the stored value is whatever getText() yields for the end tag that
                // follows.
                xmlParser.next();
                callBackMqConfig.mqRegion = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), MqRegion_ChildElementBinder);
        ChildElementBinder<CallBackMqConfig> MqMode_ChildElementBinder = new ChildElementBinder<CallBackMqConfig>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallBackMqConfig callBackMqConfig, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                callBackMqConfig.mqMode = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), MqMode_ChildElementBinder);
        ChildElementBinder<CallBackMqConfig> MqName_ChildElementBinder = new ChildElementBinder<CallBackMqConfig>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallBackMqConfig callBackMqConfig, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                callBackMqConfig.mqName = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), MqName_ChildElementBinder);
    }

    @Override
    public CallBackMqConfig fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        // Starts with all three fields null. Only children that are actually present get assigned.
        CallBackMqConfig callBackMqConfig = new CallBackMqConfig();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    // A repeated child element overwrites the field each time, so the last
                    // occurrence wins.
                    ChildElementBinder<CallBackMqConfig> childElementBinder = childElementBinders.get(tag);
                    if (childElementBinder != null) {
                        // 仅处理已注册的子标签
                        childElementBinder.fromXml(parser, callBackMqConfig, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // When tagName is null, a decoded default name is used. Matching is
                    // case-insensitive, so closing tags differing only in letter case still end
                    // the loop.
                    String des = tagName == null ? StringDecoder._se_v1("").intern() : tagName;
                    if (des.equalsIgnoreCase(parser.getName())) {
                        return callBackMqConfig;
                    }
            }
            eventType = parser.next();
        }
        // Returned only when END_DOCUMENT arrives first, which gives a partly filled object
        // instead of throwing.
        return callBackMqConfig;
    }

    @Override
    public void toXml(XmlSerializer serializer, CallBackMqConfig callBackMqConfig, String tagName) throws IOException, XmlPullParserException {
        // Writing a null config is a no-op, and tagName is not consulted in that case.
        if (callBackMqConfig == null) {
            return;
        }
        if (tagName == null) {
            tagName = StringDecoder._se_v1("").intern();
        }
        serializer.startTag("", tagName);
        // Children are written in the fixed order mqRegion, mqMode, mqName. String.valueOf
        // receives a non-null String here, so the text written is the field value itself.
        if (callBackMqConfig.mqRegion != null) {
            String label = StringDecoder._se_v1("").intern();
            serializer.startTag("", label);
            serializer.text(String.valueOf(callBackMqConfig.mqRegion));
            serializer.endTag("", label);
        }
        if (callBackMqConfig.mqMode != null) {
            String label = StringDecoder._se_v1("").intern();
            serializer.startTag("", label);
            serializer.text(String.valueOf(callBackMqConfig.mqMode));
            serializer.endTag("", label);
        }
        if (callBackMqConfig.mqName != null) {
            String label = StringDecoder._se_v1("").intern();
            serializer.startTag("", label);
            serializer.text(String.valueOf(callBackMqConfig.mqName));
            serializer.endTag("", label);
        }
        // Every startTag above is matched by an endTag with the same name, which keeps the
        // serializer's nesting balanced.
        serializer.endTag("", tagName);
    }
}
