/*
 * Converts a DescribeBucket to and from XML through the XmlPullParser and XmlSerializer
 * interfaces. The constructor fills a map from child element name to a binder, and each binder
 * copies one element's text into one String field. fromXml walks the parser events, hands every
 * start tag it finds in the map to that tag's binder, and stops at the end tag of the element it
 * was asked to read. toXml writes the same four fields back as child elements in a fixed order.
 * The map is filled once, in the constructor, and afterwards it is only read.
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

public class DescribeBucket$$XmlAdapter extends IXmlAdapter<DescribeBucket> {
    /**
     * Keyed by element name as the parser reports it; lookup is an exact, case-sensitive HashMap
     * get, unlike the case-insensitive end-tag test in fromXml.
     */
    private HashMap<String, ChildElementBinder<DescribeBucket>> childElementBinders = new HashMap<>();

    public DescribeBucket$$XmlAdapter() {
        // The binder is called while the parser sits on the child's start tag; next() moves to the
        // following event, whose text becomes the field, and the outer loop's own next() then
        // steps past that text.
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeBucket>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeBucket object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.bucketId = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeBucket>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeBucket object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.name = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeBucket>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeBucket object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.region = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<DescribeBucket>() {
            @Override
            public void fromXml(XmlPullParser parser, DescribeBucket object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.createTime = parser.getText();
            }
        });
    }

    @Override
    public DescribeBucket fromXml(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // A new target for each call, so fields whose elements never appear keep their defaults.
        DescribeBucket target = new DescribeBucket();
        int evtType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (evtType != 1) {
            // Only start tags are looked up, at any depth; unbound elements are not skipped as a
            // block, so their own children still pass through the lookup.
            if (evtType == 2) {
                ChildElementBinder<DescribeBucket> elementBinder = this.childElementBinders.get(parser.getName());
                if (elementBinder != null) {
                    elementBinder.fromXml(parser, target, null);
                }
            } else if (evtType == 3 && (name == null ? StringDecoder._se_v1("").intern() : name).equalsIgnoreCase(parser.getName())) {
                // Returning here leaves the parser on the closing tag; the match ignores case, and
                // a null name is replaced by a default element name.
                return target;
            }
            evtType = parser.next();
        }
        // Reached only when the document ends before the closing tag, so truncated input gives a
        // partly filled object rather than an exception.
        return target;
    }

    @Override
    public void toXml(XmlSerializer serializer, DescribeBucket object, String name) throws IOException, XmlPullParserException {
        // A null object writes nothing, not even the enclosing element.
        if (object == null) {
            return;
        }
        if (name == null) {
            name = StringDecoder._se_v1("").intern();
        }
        serializer.startTag("", name);
        // Null fields are left out rather than written as empty elements, so after reading the XML
        // back with fromXml those fields are null again.
        if (object.bucketId != null) {
            String tagname = StringDecoder._se_v1("").intern();
            serializer.startTag("", tagname);
            serializer.text(String.valueOf(object.bucketId));
            serializer.endTag("", tagname);
        }
        if (object.name != null) {
            String tagname2 = StringDecoder._se_v1("").intern();
            serializer.startTag("", tagname2);
            serializer.text(String.valueOf(object.name));
            serializer.endTag("", tagname2);
        }
        if (object.region != null) {
            String tagname3 = StringDecoder._se_v1("").intern();
            serializer.startTag("", tagname3);
            serializer.text(String.valueOf(object.region));
            serializer.endTag("", tagname3);
        }
        if (object.createTime != null) {
            String tagname4 = StringDecoder._se_v1("").intern();
            serializer.startTag("", tagname4);
            serializer.text(String.valueOf(object.createTime));
            serializer.endTag("", tagname4);
        }
        serializer.endTag("", name);
    }
}
