/*
 * Converts a BucketDocumentPreviewState to and from XML using an XmlPullParser and an
 * XmlSerializer. An instance initializer fills childElementBinders with one binder per string
 * field, each keyed by a decoded element name. fromXml walks the parser's events, passes each
 * start tag whose name is a key to its binder, and stops at the closing tag of the enclosing
 * element. toXml does the reverse: it writes one enclosing element and one child element for each
 * non-null field. The map is filled once per adapter instance and is only read afterwards.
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

public class BucketDocumentPreviewState$$XmlAdapter extends IXmlAdapter<BucketDocumentPreviewState> {

    /**
     * Maps a child element name to the binder that fills the matching field. Lookups are exact,
     * case-sensitive String matches, unlike the case-insensitive end-tag check in fromXml. If two
     * decoded keys were equal, the later put would replace the earlier binder.
     */
    private HashMap<String, ChildElementBinder<BucketDocumentPreviewState>> childElementBinders = new HashMap<>();

    {
        // Each binder is entered with the parser on the child's start tag. next() moves to the
        // following event, normally the text content, and getText() stores it. The parser is left
        // on that event, so the caller's own next() reaches the child's end tag.
        ChildElementBinder<BucketDocumentPreviewState> Name_ChildElementBinder = new ChildElementBinder<BucketDocumentPreviewState>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, BucketDocumentPreviewState bucketDocumentPreviewState, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                bucketDocumentPreviewState.Name = xmlParser.getText();
            }
        };
        // Registers the binder under its decoded element name. The same register-after-create
        // pattern repeats for the three fields below.
        childElementBinders.put(StringDecoder._se_v1("").intern(), Name_ChildElementBinder);
        ChildElementBinder<BucketDocumentPreviewState> CreateTime_ChildElementBinder = new ChildElementBinder<BucketDocumentPreviewState>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, BucketDocumentPreviewState bucketDocumentPreviewState, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                bucketDocumentPreviewState.CreateTime = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), CreateTime_ChildElementBinder);
        ChildElementBinder<BucketDocumentPreviewState> Region_ChildElementBinder = new ChildElementBinder<BucketDocumentPreviewState>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, BucketDocumentPreviewState bucketDocumentPreviewState, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                bucketDocumentPreviewState.Region = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), Region_ChildElementBinder);
        ChildElementBinder<BucketDocumentPreviewState> BucketId_ChildElementBinder = new ChildElementBinder<BucketDocumentPreviewState>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, BucketDocumentPreviewState bucketDocumentPreviewState, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                bucketDocumentPreviewState.BucketId = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), BucketId_ChildElementBinder);
    }

    @Override
    public BucketDocumentPreviewState fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        // A new object is built on every call, so any field with no matching child element stays
        // null.
        BucketDocumentPreviewState bucketDocumentPreviewState = new BucketDocumentPreviewState();
        // Parsing starts from the parser's current event, so the caller may leave it on the
        // enclosing start tag. That tag is looked up like any other and is ignored unless its name
        // is a key.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    ChildElementBinder<BucketDocumentPreviewState> childElementBinder = childElementBinders.get(tag);
                    if (childElementBinder != null) {
                        // 仅处理已注册的子标签
                        childElementBinder.fromXml(parser, bucketDocumentPreviewState, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The closing tag to stop at is tagName, or a decoded default when tagName is
                    // null, and the comparison ignores case. A child end tag with that same name,
                    // in any letter case, would also end parsing here.
                    String des = tagName == null ? StringDecoder._se_v1("").intern() : tagName;
                    if (des.equalsIgnoreCase(parser.getName())) {
                        return bucketDocumentPreviewState;
                    }
            }
            eventType = parser.next();
        }
        // Reached only if the document ends before the expected closing tag. The object is
        // returned with whatever fields were filled up to that point.
        return bucketDocumentPreviewState;
    }

    @Override
    public void toXml(XmlSerializer serializer, BucketDocumentPreviewState bucketDocumentPreviewState, String tagName) throws IOException, XmlPullParserException {
        // A null object produces no output at all, not even an empty enclosing element.
        if (bucketDocumentPreviewState == null) {
            return;
        }
        if (tagName == null) {
            tagName = StringDecoder._se_v1("").intern();
        }
        // All elements are written with an empty namespace string. For example, with tagName null
        // and only Region set, the output is the default enclosing element holding one child.
        // Children always appear in the fixed order Name, CreateTime, Region, BucketId.
        serializer.startTag("", tagName);
        // A null field is skipped entirely rather than written as an empty element.
        if (bucketDocumentPreviewState.Name != null) {
            String label = StringDecoder._se_v1("").intern();
            serializer.startTag("", label);
            serializer.text(String.valueOf(bucketDocumentPreviewState.Name));
            serializer.endTag("", label);
        }
        if (bucketDocumentPreviewState.CreateTime != null) {
            String label = StringDecoder._se_v1("").intern();
            serializer.startTag("", label);
            serializer.text(String.valueOf(bucketDocumentPreviewState.CreateTime));
            serializer.endTag("", label);
        }
        if (bucketDocumentPreviewState.Region != null) {
            String label = StringDecoder._se_v1("").intern();
            serializer.startTag("", label);
            serializer.text(String.valueOf(bucketDocumentPreviewState.Region));
            serializer.endTag("", label);
        }
        if (bucketDocumentPreviewState.BucketId != null) {
            String label = StringDecoder._se_v1("").intern();
            serializer.startTag("", label);
            serializer.text(String.valueOf(bucketDocumentPreviewState.BucketId));
            serializer.endTag("", label);
        }
        // Closes the same name that was opened, including the default substituted when tagName was
        // null.
        serializer.endTag("", tagName);
    }
}
