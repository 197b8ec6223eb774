/*
 * Parses an OpenBucketAiResponse. requestId is copied as plain text, and aiBucket is built by
 * handing the child element to QCloudXml.fromXml as a DescribeBucket. fromXml walks events on one
 * parser shared with the binders and stops at the end tag matching start, or at the end of the
 * document.
 */
package com.tencent.cos.xml.model.ci.ai.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.cos.xml.model.tag.DescribeBucket;
import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenBucketAiResponse$$XmlAdapter extends IXmlAdapter<OpenBucketAiResponse> {


    private HashMap<String, ChildElementBinder<OpenBucketAiResponse>> childElementBinders;
    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<OpenBucketAiResponse> RequestIdchildElementBinder = new ChildElementBinder<OpenBucketAiResponse>() {
            @Override
            public void fromXml(XmlPullParser parser, OpenBucketAiResponse object, String name) throws IOException, XmlPullParserException {
                // After next(), the parser sits on the text inside the element. The outer loop
                // then advances to its end tag.
                parser.next();
                object.requestId = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), RequestIdchildElementBinder);
        ChildElementBinder<OpenBucketAiResponse> AiBucketchildElementBinder = new ChildElementBinder<OpenBucketAiResponse>() {
            @Override
            public void fromXml(XmlPullParser parser, OpenBucketAiResponse object, String name) throws IOException, XmlPullParserException {
                // The nested parse consumes the child element from the same parser. Tags inside it
                // are never seen by this adapter's map.
                object.aiBucket = QCloudXml.fromXml(parser, DescribeBucket.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), AiBucketchildElementBinder);
    }



    @Override
    public OpenBucketAiResponse fromXml(XmlPullParser parser, String start) throws IOException, XmlPullParserException {

        OpenBucketAiResponse object = new OpenBucketAiResponse();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<OpenBucketAiResponse> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The closing-tag test ignores case, so the caller's start name need not match
                    // the document's capitalisation.
                    if ((start == null ? StringDecoder._se_v1("").intern(): start).equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return object;
    }

}
