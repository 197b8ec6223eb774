/*
 * Parses a DescribeMediaBucketsResult from XML in one direction only, since there is no toXml.
 * Binders store a request id and, through Integer.parseInt, three page counters. Each occurrence
 * of the repeated list element is parsed by QCloudXml as a
 * DescribeMediaBucketsResult.MediaBucketList and added to mediaBucketList. fromXml runs a
 * pull-parser loop that hands each known start tag to its binder and returns at the end tag of the
 * requested element.
 */
package com.tencent.cos.xml.model.tag;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DescribeMediaBucketsResult$$XmlAdapter extends IXmlAdapter<DescribeMediaBucketsResult> {
    private HashMap<String, ChildElementBinder<DescribeMediaBucketsResult>> childElementBinders = new HashMap<>();

    public DescribeMediaBucketsResult$$XmlAdapter() {
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.requestId = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult object, String name) throws IOException, XmlPullParserException {
                parser.next();
                // Non-numeric or empty text makes parseInt throw NumberFormatException out of
                // fromXml; there is no default value.
                object.totalCount = Integer.parseInt(parser.getText());
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.pageNumber = Integer.parseInt(parser.getText());
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.pageSize = Integer.parseInt(parser.getText());
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult object, String name) throws IOException, XmlPullParserException {
                // Created on first use, so an answer without list entries leaves mediaBucketList
                // null; callers must check for null before they iterate.
                if (object.mediaBucketList == null) {
                    object.mediaBucketList = new ArrayList<>();
                }
                // The nested adapter consumes the whole entry up to its end tag, so its bucketId,
                // name and other children never reach this adapter's map.
                object.mediaBucketList.add(QCloudXml.fromXml(parser, DescribeMediaBucketsResult.MediaBucketList.class, StringDecoder._se_v1("").intern()));
            }
        });
    }

    @Override
    public DescribeMediaBucketsResult fromXml(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        DescribeMediaBucketsResult target = new DescribeMediaBucketsResult();
        int evtType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (evtType != 1) {
            // Start tags outside list entries are looked up whatever their depth; unknown ones are
            // simply passed over.
            if (evtType == 2) {
                ChildElementBinder<DescribeMediaBucketsResult> elementBinder = this.childElementBinders.get(parser.getName());
                if (elementBinder != null) {
                    elementBinder.fromXml(parser, target, null);
                }
            } else if (evtType == 3 && (name == null ? StringDecoder._se_v1("").intern() : name).equalsIgnoreCase(parser.getName())) {
                // A null name falls back to a default element name, and the comparison ignores
                // case.
                return target;
            }
            evtType = parser.next();
        }
        // Reached only when the document ends before that end tag.
        return target;
    }
}
