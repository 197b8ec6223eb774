/*
 * Maps a VideoTargetTempleteResponseTemplate to XML and back. Seven fields are plain text
 * children, and one field is a nested VideoTargetRec element. A name-to-binder table built in the
 * constructor drives parsing: fromXml looks up each START_TAG in the table and returns at the
 * first END_TAG whose name matches the wrapper name, ignoring case. toXml writes the wrapper, then
 * the text fields that are not null, then the nested object through QCloudXml, and finally the
 * closing tag.
 */
package com.tencent.cos.xml.model.ci.common;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class VideoTargetTempleteResponseTemplate$$XmlAdapter
        extends IXmlAdapter<VideoTargetTempleteResponseTemplate> {
    /**
     * Filled once per adapter instance and not changed afterwards. A start tag whose name is
     * missing from the table is simply ignored during parsing.
     */
    private HashMap<String,
            ChildElementBinder<VideoTargetTempleteResponseTemplate>> childElementBinders = new HashMap<>();

    public VideoTargetTempleteResponseTemplate$$XmlAdapter() {
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder0 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                // Advances to the event after the child's start tag and takes its text. Given
                // <x>7</x> this stores "7". Given <x/> the next event is END_TAG, getText returns
                // null, and the field is unchanged.
                parser.next();
                t.templateId = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder0);
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder1 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.name = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder1);
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder2 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.bucketId = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder2);
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder3 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.category = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder3);
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder4 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.tag = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder4);
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder5 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.updateTime = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder5);
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder6 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                parser.next();
                t.createTime = parser.getText();
            }

        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder6);
        ChildElementBinder<VideoTargetTempleteResponseTemplate> binder7 = new ChildElementBinder<VideoTargetTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser parser, VideoTargetTempleteResponseTemplate t,
                    String nodeName) throws IOException,
                    XmlPullParserException {
                // Delegates the nested element to whichever adapter QCloudXml has for
                // VideoTargetRec, passing the name it should stop at. The parser is left where
                // that parse returns, and the loop below then moves past it.
                t.videoTargetRec = QCloudXml.fromXml(parser,
                        VideoTargetRec.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), binder7);
    }

    @Override
    public VideoTargetTempleteResponseTemplate fromXml(XmlPullParser parser,
            String s) throws IOException, XmlPullParserException {
        VideoTargetTempleteResponseTemplate t = new VideoTargetTempleteResponseTemplate();
        // The current event is examined before any call to next, so a parser already sitting on a
        // start tag is handled from that tag.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    // Children of an unrecognised element are still visited one by one, so a known
                    // name anywhere below the wrapper fills its field.
                    ChildElementBinder<VideoTargetTempleteResponseTemplate> binder = childElementBinders.get(nodeName);
                    if (binder != null) {
                        binder.fromXml(parser, t, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String end = s;
                    if (end == null) {
                        // If the caller passed no name, the wrapper name defaults to one from
                        // StringDecoder.
                        end = StringDecoder._se_v1("").intern();
                    }
                    // The check runs on every END_TAG, including the closing tags of children, so
                    // a child named like the wrapper, ignoring case, would end parsing there.
                    if (end.equalsIgnoreCase(parser.getName())) {
                        return t;
                    }
                    break;
                default:
                    break;
            }
            // After a text binder has moved onto the TEXT event, this step lands on the child's
            // END_TAG, which the previous branch then tests.
            eventType = parser.next();
        }
        // Only reached at END_DOCUMENT without a matching closing tag; the object is returned with
        // whatever fields were set.
        return t;
    }

    @Override
    public void toXml(XmlSerializer serializer, VideoTargetTempleteResponseTemplate t,
            String s) throws IOException, XmlPullParserException {
        // With a null object the method returns before writing anything.
        if (t == null) {
            return;
        }
        if(s == null){
            s = StringDecoder._se_v1("").intern();
        }
        // Uses an empty namespace. The final endTag repeats the same s, so both calls must see the
        // same value.
        serializer.startTag("", s);


        // Each text field is written only when it is non-null, in this fixed order. An empty
        // string still becomes an empty element.
        if (t.templateId != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                // The field is already a String, so String.valueOf passes it through unchanged.
                serializer.text(String.valueOf(t.templateId));
                    serializer.endTag("", text);
            }
        if (t.name != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.name));
                    serializer.endTag("", text);
            }
        if (t.bucketId != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.bucketId));
                    serializer.endTag("", text);
            }
        if (t.category != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.category));
                    serializer.endTag("", text);
            }
        if (t.tag != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.tag));
                    serializer.endTag("", text);
            }
        if (t.updateTime != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.updateTime));
                    serializer.endTag("", text);
            }
        if (t.createTime != null) {
                String text = StringDecoder._se_v1("").intern();
                    serializer.startTag("", text);
                serializer.text(String.valueOf(t.createTime));
                    serializer.endTag("", text);
            }
        // The reference is taken once, so the null check and the QCloudXml call act on the same
        // object.
        VideoTargetRec _videoTargetRec = t.videoTargetRec;
        if(_videoTargetRec != null) {
             // QCloudXml serializes the nested object under the given name using the adapter
             // registered for its type.
             QCloudXml.toXml(serializer,
                     _videoTargetRec, StringDecoder._se_v1("").intern());
        }

        // Closes the wrapper last, after every child element has been opened and closed, so the
        // output is well nested.
        serializer.endTag("",s);
    }
}
