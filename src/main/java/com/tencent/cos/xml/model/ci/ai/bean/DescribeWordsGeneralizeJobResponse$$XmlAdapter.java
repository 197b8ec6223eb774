/*
 * Parses a DescribeWordsGeneralizeJobResponse. One binder delegates a child element to
 * QCloudXml.fromXml to build a WordsGeneralizeJobDetail, and another copies the raw text of a
 * child element into nonExistJobIds. Both share the parser with fromXml's event loop. That loop
 * dispatches on start-tag names and returns at the end tag matching start.
 */
package com.tencent.cos.xml.model.ci.ai.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DescribeWordsGeneralizeJobResponse$$XmlAdapter extends IXmlAdapter<DescribeWordsGeneralizeJobResponse> {


    private HashMap<String, ChildElementBinder<DescribeWordsGeneralizeJobResponse>> childElementBinders;
    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<DescribeWordsGeneralizeJobResponse> jobsDetailchildElementBinder = new ChildElementBinder<DescribeWordsGeneralizeJobResponse>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeWordsGeneralizeJobResponse object, String name) throws IOException, XmlPullParserException {
                // Each matching element replaces jobsDetail, so a response listing several job
                // details keeps only the last one parsed.
                object.jobsDetail = QCloudXml.fromXml(parser, WordsGeneralizeJobDetail.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), jobsDetailchildElementBinder);

        ChildElementBinder<DescribeWordsGeneralizeJobResponse> nonExistJobIdschildElementBinder = new ChildElementBinder<DescribeWordsGeneralizeJobResponse>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeWordsGeneralizeJobResponse object, String name) throws IOException, XmlPullParserException {
                // Moves onto the element's text event so getText returns its content.
                parser.next();
                // Stored verbatim with no splitting or trimming. A later element of the same name
                // overwrites the earlier value.
                object.nonExistJobIds = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), nonExistJobIdschildElementBinder);
    }



    @Override
    public DescribeWordsGeneralizeJobResponse fromXml(XmlPullParser parser, String start) throws IOException, XmlPullParserException {

        DescribeWordsGeneralizeJobResponse object = new DescribeWordsGeneralizeJobResponse();
        int eventType = parser.getEventType();
        // Binder lookup is exact and case-sensitive, while the stop check below ignores case.
        // Unmatched tags are passed over one event at a time.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<DescribeWordsGeneralizeJobResponse> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ((start == null ? StringDecoder._se_v1("").intern() : start).equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return object;
    }

}
