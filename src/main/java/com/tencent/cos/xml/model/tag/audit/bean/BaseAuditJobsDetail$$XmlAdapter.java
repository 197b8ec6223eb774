/*
 * Reads an XML element into a BaseAuditJobsDetail, filling four string fields from simple child
 * elements. The constructor maps each child tag name to a binder that copies the text following
 * that tag into one field. fromXml walks pull-parser events from the current position, dispatches
 * known start tags through that map and returns at the enclosing element's closing tag. Only
 * parsing is provided here; no serializer method is shown.
 */
package com.tencent.cos.xml.model.tag.audit.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseAuditJobsDetail$$XmlAdapter extends IXmlAdapter<BaseAuditJobsDetail> {


    /**
     * Filled once in the constructor; a start tag whose name has no entry is ignored.
     */
    private HashMap<String, ChildElementBinder<BaseAuditJobsDetail>> childElementBinders;

    public BaseAuditJobsDetail$$XmlAdapter() {
        childElementBinders = new HashMap<String, ChildElementBinder<BaseAuditJobsDetail>>();

        // Runs on the child's START_TAG, moves one event forward and keeps getText() from there,
        // so only text that comes directly first inside the element is captured.
        ChildElementBinder<BaseAuditJobsDetail> jobIdBinder = new ChildElementBinder<BaseAuditJobsDetail>() {
            @Override
            public void fromXml(XmlPullParser parser, BaseAuditJobsDetail instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.jobId = parser.getText();
            }
        };
        // Keyed by the interned result of StringDecoder._se_v1; an equal later key would replace
        // this entry in the HashMap.
        childElementBinders.put(StringDecoder._se_v1("").intern(), jobIdBinder);
        ChildElementBinder<BaseAuditJobsDetail> stateBinder = new ChildElementBinder<BaseAuditJobsDetail>() {
            @Override
            public void fromXml(XmlPullParser parser, BaseAuditJobsDetail instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.state = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), stateBinder);
        ChildElementBinder<BaseAuditJobsDetail> creationTimeBinder = new ChildElementBinder<BaseAuditJobsDetail>() {
            @Override
            public void fromXml(XmlPullParser parser, BaseAuditJobsDetail instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.creationTime = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), creationTimeBinder);
        ChildElementBinder<BaseAuditJobsDetail> dataIdBinder = new ChildElementBinder<BaseAuditJobsDetail>() {
            @Override
            public void fromXml(XmlPullParser parser, BaseAuditJobsDetail instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.dataId = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), dataIdBinder);
    }


    @Override
    public BaseAuditJobsDetail fromXml(XmlPullParser parser, String qName) throws IOException, XmlPullParserException {
        // Fields left without a matching child stay null on the returned object.
        BaseAuditJobsDetail object = new BaseAuditJobsDetail();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)  {
            switch (eventType)  {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String localName = parser.getName();
                    // Unknown tags are skipped, but their nested content is still scanned for
                    // known names.
                    ChildElementBinder<BaseAuditJobsDetail> childElementBinder = childElementBinders.get(localName);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A null qName falls back to a decoded default name, compared
                    // case-insensitively with each closing tag.
                    localName = qName == null? StringDecoder._se_v1("").intern() : qName;
                    if (localName.equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Only reached if the document ends before the expected closing tag, yielding a partly
        // filled object.
        return object;
    }
}
