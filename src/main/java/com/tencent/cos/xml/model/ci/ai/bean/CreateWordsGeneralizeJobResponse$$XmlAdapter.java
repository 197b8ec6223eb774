/*
 * Parses a CreateWordsGeneralizeJobResponse by watching for one kind of child element and
 * delegating it to QCloudXml.fromXml, which builds a WordsGeneralizeJobDetail stored in
 * jobsDetail. fromXml scans events from the current parser position and returns at the end tag
 * whose name matches start, ignoring case.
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

public class CreateWordsGeneralizeJobResponse$$XmlAdapter extends IXmlAdapter<CreateWordsGeneralizeJobResponse> {


    private HashMap<String, ChildElementBinder<CreateWordsGeneralizeJobResponse>> childElementBinders;
    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<CreateWordsGeneralizeJobResponse> jobsDetailchildElementBinder = new ChildElementBinder<CreateWordsGeneralizeJobResponse>() {
            @Override
            public void fromXml(XmlPullParser parser, CreateWordsGeneralizeJobResponse object, String name) throws IOException, XmlPullParserException {
                // The nested parse runs on the same parser. When the response holds several such
                // elements, each one overwrites jobsDetail and only the last is kept.
                object.jobsDetail = QCloudXml.fromXml(parser, WordsGeneralizeJobDetail.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), jobsDetailchildElementBinder);
    }



    @Override
    public CreateWordsGeneralizeJobResponse fromXml(XmlPullParser parser, String start) throws IOException, XmlPullParserException {

        CreateWordsGeneralizeJobResponse object = new CreateWordsGeneralizeJobResponse();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<CreateWordsGeneralizeJobResponse> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // If start is null, the decoded default name is used as the closing tag to
                    // look for.
                    if ((start == null ? StringDecoder._se_v1("").intern(): start).equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
            }
            eventType = parser.next();
        }
        // If the document ends first, the object is returned with any fields that were found.
        return object;
    }

}
