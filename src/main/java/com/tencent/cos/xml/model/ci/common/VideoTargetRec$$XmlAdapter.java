/*
 * Converts a VideoTargetRec with three string fields (body, pet, car) to and from XML. Each field
 * is one text child element. The constructor registers one binder per element name. fromXml
 * dispatches each start tag to its binder until it reaches the wrapper's closing tag. toXml writes
 * the wrapper around one child element for each non-null field.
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

public class VideoTargetRec$$XmlAdapter
        extends IXmlAdapter<VideoTargetRec> {
    /**
     * Built once in the constructor and only read by fromXml. Two equal keys would leave only the
     * binder put last.
     */
    private HashMap<String,
            ChildElementBinder<VideoTargetRec>> childElementBinders = new HashMap<>();

    public VideoTargetRec$$XmlAdapter() {
        ChildElementBinder<VideoTargetRec> binder0 = new ChildElementBinder<VideoTargetRec>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetRec t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                // Steps from the start tag onto the child's text. For an empty element the next
                // event is the END_TAG, so getText returns null and body stays null.
                parser.next();
                t.body = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder0);
        ChildElementBinder<VideoTargetRec> binder1 = new ChildElementBinder<VideoTargetRec>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetRec t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.pet = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder1);
        ChildElementBinder<VideoTargetRec> binder2 = new ChildElementBinder<VideoTargetRec>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetRec t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.car = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder2);
    }

    @Override
    public VideoTargetRec fromXml(XmlPullParser parser,
            String s) throws IOException, XmlPullParserException {
        VideoTargetRec t = new VideoTargetRec();
        // The loop begins at the parser's current event, so the caller should hand over the parser
        // positioned on or before the wrapper's start tag.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    ChildElementBinder<VideoTargetRec> binder = childElementBinders.get(nodeName);
                    if (binder != null) {
                        // A start tag with no binder falls through unchanged, and the loop
                        // continues into that element's children.
                        binder.fromXml(parser, t, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String end = s;
                    if (end == null) {
                        // When s is null, a default wrapper name from StringDecoder is used.
                        end = StringDecoder._se_v1("").intern();
                    }
                    // Returning on this END_TAG leaves the parser on the wrapper's closing tag. A
                    // caller that parses this as a nested element can then advance from there to
                    // the next sibling.
                    if (end.equalsIgnoreCase(parser.getName())) {
                        return t;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Reached only if END_DOCUMENT comes before the wrapper's closing tag, and it returns
        // whatever was filled so far.
        return t;
    }

    @Override
    public void toXml(XmlSerializer serializer, VideoTargetRec t,
            String s) throws IOException, XmlPullParserException {
        // A null object writes nothing, not even an empty wrapper.
        if (t == null) {
            return;
        }
        if(s == null){
            s = StringDecoder._se_v1("").intern();
        }
        serializer.startTag("", s);


        // Each field is written only when it is non-null, always in the order body, pet, car. An
        // empty string still produces an empty element.
        if (t.body != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.body));
                    serializer.endTag("", text);
            }
        if (t.pet != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.pet));
                    serializer.endTag("", text);
            }
        if (t.car != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.car));
                    serializer.endTag("", text);
            }

        // Closes the wrapper with the same name s that opened it.
        serializer.endTag("",s);
    }
}
