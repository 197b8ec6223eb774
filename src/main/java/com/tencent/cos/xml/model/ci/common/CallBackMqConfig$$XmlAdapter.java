/*
 * Maps CallBackMqConfig to and from XML, carrying the three string fields mqRegion, mqMode and
 * mqName as child elements. The constructor registers one binder per child tag. fromXml feeds each
 * start tag to its binder and stops at the end tag matching the root name. toXml emits the root
 * element wrapping each non-null field. The only state in an instance is the binder map, which is
 * built once and then only read.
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

public class CallBackMqConfig$$XmlAdapter extends IXmlAdapter<CallBackMqConfig> {
    private HashMap<String, ChildElementBinder<CallBackMqConfig>> childElementBinders;

    public CallBackMqConfig$$XmlAdapter() {
        this.childElementBinders = new HashMap();
        ChildElementBinder mqRegionBinder = new ChildElementBinder<CallBackMqConfig>() {
            public void fromXml(XmlPullParser parser, CallBackMqConfig entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                // Stores the text event that follows the start tag as-is, with no validation or
                // trimming.
                entity.mqRegion = parser.getText();
            }
        };
        // The same local variable is reused for each binder, and the map holds each instance, so
        // reassigning the variable does not lose earlier binders.
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), mqRegionBinder);
        mqRegionBinder = new ChildElementBinder<CallBackMqConfig>() {
            public void fromXml(XmlPullParser parser, CallBackMqConfig entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.mqMode = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), mqRegionBinder);
        mqRegionBinder = new ChildElementBinder<CallBackMqConfig>() {
            public void fromXml(XmlPullParser parser, CallBackMqConfig entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.mqName = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), mqRegionBinder);
    }

    public CallBackMqConfig fromXml(XmlPullParser parser, String rootTag) throws IOException, XmlPullParserException {
        // Each call creates a fresh object, so separate parses never share state, and fields stay
        // null unless a matching child is seen.
        CallBackMqConfig callbackmqconfig = new CallBackMqConfig();
        int eventType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (eventType != 1) {
            switch (eventType) {
                case 2:
                    // A missing binder returns null from the map, and that start tag is simply
                    // passed over.
                    ChildElementBinder<CallBackMqConfig> binder = (ChildElementBinder) this.childElementBinders.get(parser.getName());
                    if (binder != null) {
                        binder.fromXml(parser, callbackmqconfig, null);
                        break;
                    }
                    break;
                case 3:
                    if (rootTag == null) {
                        // The default root name applies only when the caller passes null.
                        rootTag = StringDecoder._se_v1("").intern();
                    }
                    if (!rootTag.equalsIgnoreCase(parser.getName())) {
                        break;
                    }
                    // Returning here leaves the parser on the root end tag, so the caller's next
                    // read starts after this object.
                    return callbackmqconfig;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Falls through here only if the document ends without the root end tag.
        return callbackmqconfig;
    }

    public void toXml(XmlSerializer serializer, CallBackMqConfig entity, String tagName) throws IOException, XmlPullParserException {
        if (entity != null) {
            if (tagName == null) {
                tagName = StringDecoder._se_v1("").intern();
            }
            serializer.startTag("", tagName);
            String temp;
            // Each field is written as start tag, text and end tag with an empty namespace, so an
            // mqName of "q1" becomes a child element whose content is q1.
            if (entity.mqRegion != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.mqRegion));
                serializer.endTag("", temp);
            }
            if (entity.mqMode != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.mqMode));
                serializer.endTag("", temp);
            }
            if (entity.mqName != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.mqName));
                serializer.endTag("", temp);
            }
            // Closes the root with the same tagName that opened it, which keeps the output
            // balanced.
            serializer.endTag("", tagName);
        }
    }
}
