/*
 * Parses a CallbackResult from XML; this adapter offers fromXml only, with no writer. Binders
 * registered at construction fill two string fields and a boolean directly from element text. A
 * fourth binder hands a nested element to QCloudXml.fromXml to build CallbackResult.Error. The
 * main loop dispatches each start tag by exact name and returns at the enclosing closing tag.
 */
package com.tencent.cos.xml.model.tag;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CallbackResult$$XmlAdapter extends IXmlAdapter<CallbackResult> {

    private HashMap<String, ChildElementBinder<CallbackResult>> childElementBinders = new HashMap<>();

    {
        ChildElementBinder<CallbackResult> status_ChildElementBinder = new ChildElementBinder<CallbackResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallbackResult callbackResult, String name) throws IOException, XmlPullParserException {
                // Steps from the start tag onto its text before reading, leaving the parser there
                // for the caller's next().
                xmlParser.next();
                callbackResult.status = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), status_ChildElementBinder);
        ChildElementBinder<CallbackResult> callbackBody_ChildElementBinder = new ChildElementBinder<CallbackResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallbackResult callbackResult, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                callbackResult.callbackBody = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), callbackBody_ChildElementBinder);
        ChildElementBinder<CallbackResult> callbackBodyNotBase64_ChildElementBinder = new ChildElementBinder<CallbackResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallbackResult callbackResult, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                // Boolean.parseBoolean returns true only for the text "true" in any letter case.
                // For example, "TRUE" gives true, while "1", "yes" or null give false, so a
                // missing or odd value silently becomes false rather than failing.
                callbackResult.callbackBodyNotBase64 = Boolean.parseBoolean(xmlParser.getText());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), callbackBodyNotBase64_ChildElementBinder);
        ChildElementBinder<CallbackResult> error_ChildElementBinder = new ChildElementBinder<CallbackResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallbackResult callbackResult, String name) throws IOException, XmlPullParserException {
                // No next() here: the parser stays on the nested start tag and QCloudXml.fromXml
                // parses from that point under a decoded tag name. It returns with the parser on
                // the nested closing tag, which the outer loop then steps past.
                callbackResult.error = QCloudXml.fromXml(xmlParser, CallbackResult.Error.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), error_ChildElementBinder);
    }

    @Override
    public CallbackResult fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        // Fields not present in the XML keep their initial values: the strings and error stay
        // null, and the boolean keeps whatever CallbackResult initializes it to.
        CallbackResult callbackResult = new CallbackResult();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    ChildElementBinder<CallbackResult> childElementBinder = childElementBinders.get(tag);
                    if (childElementBinder != null) {
                        // 仅处理已注册的子标签
                        childElementBinder.fromXml(parser, callbackResult, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Stops at the closing tag named by tagName, or by a decoded default when
                    // null, compared case-insensitively. The nested error element is consumed by
                    // its own parse, so its end tag is not seen here.
                    String des = tagName == null ? StringDecoder._se_v1("").intern() : tagName;
                    if (des.equalsIgnoreCase(parser.getName())) {
                        return callbackResult;
                    }
            }
            eventType = parser.next();
        }
        // Reached only if the input ends before the closing tag; partial results are returned.
        return callbackResult;
    }

}
