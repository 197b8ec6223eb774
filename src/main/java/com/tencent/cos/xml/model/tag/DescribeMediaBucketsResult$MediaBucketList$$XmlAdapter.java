/*
 * Parses one MediaBucketList entry, the nested type that DescribeMediaBucketsResult collects into
 * its list; it has no toXml. Four binders copy a bucket id, a name, a region and a creation time
 * as plain strings, with no number or date conversion. fromXml starts on the entry's own start tag
 * and returns on its end tag, which lets the parent adapter carry on right after the entry.
 */
package com.tencent.cos.xml.model.tag;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DescribeMediaBucketsResult$MediaBucketList$$XmlAdapter extends IXmlAdapter<DescribeMediaBucketsResult.MediaBucketList> {
    private HashMap<String, ChildElementBinder<DescribeMediaBucketsResult.MediaBucketList>> childElementBinders = new HashMap<>();

    public DescribeMediaBucketsResult$MediaBucketList$$XmlAdapter() {
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult.MediaBucketList>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult.MediaBucketList object, String name) throws IOException, XmlPullParserException {
                parser.next();
                // The text is stored unchanged; createTime also stays a string in whatever format
                // the XML holds.
                object.bucketId = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult.MediaBucketList>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult.MediaBucketList object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.name = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult.MediaBucketList>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult.MediaBucketList object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.region = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeMediaBucketsResult.MediaBucketList>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeMediaBucketsResult.MediaBucketList object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.createTime = parser.getText();
            }
        });
    }

    @Override
    public DescribeMediaBucketsResult.MediaBucketList fromXml(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // Each call builds a new entry, so the parent list never shares objects between entries.
        DescribeMediaBucketsResult.MediaBucketList target = new DescribeMediaBucketsResult.MediaBucketList();
        int evtType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (evtType != 1) {
            if (evtType == 2) {
                // Exact, case-sensitive lookup; a child whose name differs only in case is
                // ignored.
                ChildElementBinder<DescribeMediaBucketsResult.MediaBucketList> elementBinder = this.childElementBinders.get(parser.getName());
                if (elementBinder != null) {
                    elementBinder.fromXml(parser, target, null);
                }
            } else if (evtType == 3 && (name == null ? StringDecoder._se_v1("").intern() : name).equalsIgnoreCase(parser.getName())) {
                // Stopping on the entry's closing tag keeps sibling entries apart: the parent loop
                // then sees the next entry's start tag and calls this adapter again with a new
                // target.
                return target;
            }
            evtType = parser.next();
        }
        // Reached only if the document ends inside the entry.
        return target;
    }
}
