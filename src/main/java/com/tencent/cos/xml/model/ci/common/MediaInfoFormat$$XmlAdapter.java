/*
 * Converts a MediaInfoFormat to and from XML with the XmlPull API. In fromXml, a pull loop walks
 * the events under the current element and passes each known child start tag to a binder that
 * copies that element's text into one String field. toXml writes a wrapper element and then one
 * text child for each non-null field, in a fixed order. The constructor builds the binder table
 * once, and fromXml only reads it.
 */
package com.tencent.cos.xml.model.ci.common;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MediaInfoFormat$$XmlAdapter extends IXmlAdapter<MediaInfoFormat> {

    /**
     * Maps each child element name to the binder that fills the matching field. Only the
     * constructor writes to it, so one adapter can parse many elements in turn.
     */
    private HashMap<String, ChildElementBinder<MediaInfoFormat>> childElementBinders;

    public MediaInfoFormat$$XmlAdapter() {
        childElementBinders = new HashMap<String, ChildElementBinder<MediaInfoFormat>>();
        ChildElementBinder childElementBinder;

        // Each binder is entered with the parser on the child's START_TAG, and next() moves it to
        // the text event so getText() returns the content. For an empty child, next() lands on
        // END_TAG, where XmlPull's getText() returns null, so the field becomes null. Either way,
        // the outer loop's next() then steps past the child's END_TAG.
        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.numStream = parser.getText();   
            }
        };
        // The key is the child name that StringDecoder produces. The HashMap lookup in fromXml
        // matches it exactly, case included, unlike the end-tag check, which ignores case.
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.numProgram = parser.getText();   
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.formatName = parser.getText();   
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.formatLongName = parser.getText();   
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.startTime = parser.getText();   
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.duration = parser.getText();   
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.bitrate = parser.getText();   
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoFormat>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoFormat object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.size = parser.getText();   
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);
    }

    @Override
    public MediaInfoFormat fromXml(XmlPullParser parser, String currentTagName) throws IOException, XmlPullParserException {

        // A new object is built on every call. Fields whose elements never appear keep whatever
        // MediaInfoFormat gives them on construction.
        MediaInfoFormat object = new MediaInfoFormat();

        // The loop starts from the parser's current event, so the caller must leave the parser on
        // this element's START_TAG or before it. From there the loop advances one event at a time.
        int eventType = parser.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    // A child with no binder is skipped one event at a time. Its nested tags still
                    // pass through this switch, so a nested tag whose name is in the table would
                    // be bound too.
                    ChildElementBinder<MediaInfoFormat> binder = childElementBinders.get(tagName);
                        if(binder != null){
                            binder.fromXml(parser, object, null);
                            break;
                        }
                    break;
                case XmlPullParser.END_TAG:
                    // Without a caller-supplied name, parsing stops at a default name from
                    // StringDecoder. The check ignores case, so with currentTagName "Item", both
                    // </item> and </ITEM> return, and so does any nested end tag of that name.
                    String endTagName = currentTagName == null ? StringDecoder._se_v1("").intern() : currentTagName;
                    if(endTagName.equalsIgnoreCase(parser.getName())){
                        return object;
                    }
                    break;
            }

            eventType = parser.next();
        }

        // This line is reached only when the document ends before a matching end tag. The partly
        // filled object is returned and no exception is thrown.
        return object;
    }

    @Override
    public void toXml(XmlSerializer serializer, MediaInfoFormat object, String tag) throws IOException, XmlPullParserException {

        // A null object produces no output at all, not even the wrapper element.
        if(object == null){
            return;
        }

        // The wrapper is named by the caller's tag or a StringDecoder default. All elements are
        // written in the empty namespace.
        tag = (tag == null) ? StringDecoder._se_v1("").intern() : tag;

        serializer.startTag("", tag);

        // Each non-null field becomes one child element that holds its text. Null fields are left
        // out rather than written empty, and the order of these blocks fixes the order of the
        // children in the output.
        if(object.numStream != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            // String.valueOf returns the same text for a non-null String. serializer.text escapes
            // XML special characters such as < and &.
            serializer.text(String.valueOf(object.numStream));
            serializer.endTag("", childTag);
        }

        if(object.numProgram != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            serializer.text(String.valueOf(object.numProgram));
            serializer.endTag("", childTag);
        }

        if(object.formatName != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            serializer.text(String.valueOf(object.formatName));
            serializer.endTag("", childTag);
        }

        if(object.formatLongName != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            serializer.text(String.valueOf(object.formatLongName));
            serializer.endTag("", childTag);
        }

        if(object.startTime != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            serializer.text(String.valueOf(object.startTime));
            serializer.endTag("", childTag);
        }

        if(object.duration != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            serializer.text(String.valueOf(object.duration));
            serializer.endTag("", childTag);
        }

        if(object.bitrate != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            serializer.text(String.valueOf(object.bitrate));
            serializer.endTag("", childTag);
        }

        if(object.size != null){
            String childTag = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTag);
            serializer.text(String.valueOf(object.size));
            serializer.endTag("", childTag);
        }

        // This must use the same tag value as the startTag above, or the serializer's open and
        // close tags will not pair up.
        serializer.endTag("", tag);
    }
}
