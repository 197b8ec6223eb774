/*
 * Parses the code and message strings of CallbackResult.Error from XML. Two binders keyed by
 * decoded element names copy each child's text into its field. fromXml dispatches start tags to
 * them until the case-insensitive closing tag of the enclosing element.
 */
package com.tencent.cos.xml.model.tag;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CallbackResult$Error$$XmlAdapter extends IXmlAdapter<CallbackResult.Error> {

    /**
     * Keys must match child element names exactly; only these two names fill anything.
     */
    private HashMap<String, ChildElementBinder<CallbackResult.Error>> childElementBinders = new HashMap<>();

    {
        ChildElementBinder<CallbackResult.Error> code_ChildElementBinder = new ChildElementBinder<CallbackResult.Error>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallbackResult.Error error, String name) throws IOException, XmlPullParserException {
                // next() moves off the start tag so that getText() reads the element's content.
                // The parser is left on that content event.
                xmlParser.next();
                error.code = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), code_ChildElementBinder);
        ChildElementBinder<CallbackResult.Error> message_ChildElementBinder = new ChildElementBinder<CallbackResult.Error>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CallbackResult.Error error, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                error.message = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), message_ChildElementBinder);
    }

    @Override
    public CallbackResult.Error fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        // Each call returns a new Error, with code and message null unless their elements appear.
        CallbackResult.Error error = new CallbackResult.Error();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    // A start tag with no binder, including the enclosing element's own tag, is
                    // passed over without consuming anything.
                    ChildElementBinder<CallbackResult.Error> childElementBinder = childElementBinders.get(tag);
                    if (childElementBinder != null) {
                        // 仅处理已注册的子标签
                        childElementBinder.fromXml(parser, error, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The default stop name is decoded only when tagName is null. Any end tag
                    // equal to it ignoring case ends parsing.
                    String des = tagName == null ? StringDecoder._se_v1("").intern() : tagName;
                    if (des.equalsIgnoreCase(parser.getName())) {
                        return error;
                    }
            }
            eventType = parser.next();
        }
        // Only reached at END_DOCUMENT, when the expected closing tag never came.
        return error;
    }
}
