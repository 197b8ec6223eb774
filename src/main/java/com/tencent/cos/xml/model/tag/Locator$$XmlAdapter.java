/*
 * Converts a Locator, which holds three string fields for a region, a bucket and an object, to and
 * from XML. Parsing uses a map of binders, one per child element, driven by a pull-parser loop
 * that stops at the requested element's end tag. Serializing writes the enclosing element, then
 * each non-null field as a text child in the order region, bucket, object. Both directions use the
 * empty namespace.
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

public class Locator$$XmlAdapter extends IXmlAdapter<Locator> {
    /**
     * Filled in the constructor with three binders and only read by fromXml afterwards.
     */
    private HashMap<String, ChildElementBinder<Locator>> childElementBinders = new HashMap<>();

    public Locator$$XmlAdapter() {
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<Locator>() {
            @Override
            public void fromXml(XmlPullParser parser, Locator object, String name) throws IOException, XmlPullParserException {
                // next() moves from the child's start tag to its content, and that event's text is
                // stored; fromXml's loop then advances past it.
                parser.next();
                object.region = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<Locator>() {
            @Override
            public void fromXml(XmlPullParser parser, Locator object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.bucket = parser.getText();
            }
        });
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), new ChildElementBinder<Locator>() {
            @Override
            public void fromXml(XmlPullParser parser, Locator object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.object = parser.getText();
            }
        });
    }

    @Override
    public Locator fromXml(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // A new Locator for each call; elements that are absent leave their field null.
        Locator target = new Locator();
        int evtType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (evtType != 1) {
            if (evtType == 2) {
                ChildElementBinder<Locator> elementBinder = this.childElementBinders.get(parser.getName());
                if (elementBinder != null) {
                    elementBinder.fromXml(parser, target, null);
                }
            } else if (evtType == 3 && (name == null ? StringDecoder._se_v1("").intern() : name).equalsIgnoreCase(parser.getName())) {
                // Ends at the requested element's closing tag, matched without regard to case,
                // with the parser left on that tag.
                return target;
            }
            evtType = parser.next();
        }
        // Reached only when input ends before the closing tag, returning whatever was bound so
        // far.
        return target;
    }

    @Override
    public void toXml(XmlSerializer serializer, Locator object, String name) throws IOException, XmlPullParserException {
        // Writing nothing for null keeps an optional Locator out of the enclosing document
        // altogether.
        if (object == null) {
            return;
        }
        if (name == null) {
            // A default element name is used when the caller gives none.
            name = StringDecoder._se_v1("").intern();
        }
        serializer.startTag("", name);
        // Each child is written only when its field is non-null; with only region set, the output
        // is the enclosing element holding a single child.
        if (object.region != null) {
            String tagname = StringDecoder._se_v1("").intern();
            serializer.startTag("", tagname);
            serializer.text(String.valueOf(object.region));
            serializer.endTag("", tagname);
        }
        if (object.bucket != null) {
            String tagname2 = StringDecoder._se_v1("").intern();
            serializer.startTag("", tagname2);
            serializer.text(String.valueOf(object.bucket));
            serializer.endTag("", tagname2);
        }
        if (object.object != null) {
            String tagname3 = StringDecoder._se_v1("").intern();
            serializer.startTag("", tagname3);
            serializer.text(String.valueOf(object.object));
            serializer.endTag("", tagname3);
        }
        // Closes the same name that was opened, including the default name substituted above.
        serializer.endTag("", name);
    }
}
