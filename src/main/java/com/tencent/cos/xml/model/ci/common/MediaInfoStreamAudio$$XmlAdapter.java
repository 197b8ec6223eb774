/*
 * Maps a MediaInfoStreamAudio object to and from XML using an XmlPull parser and serializer. An
 * instance initializer fills a map from child tag names to small binder objects, and each binder
 * copies one child element's text into one String field. fromXml walks parser events from the
 * current position and sends each start tag it knows to its binder. It stops at the end tag whose
 * name matches the element name. toXml writes a wrapper element and then one child element for
 * each non-null field, in a fixed order.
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

/**
 * QCloud Android XmlAdapter
 */
public class MediaInfoStreamAudio$$XmlAdapter extends IXmlAdapter<MediaInfoStreamAudio> {

    /**
     * Child tag name to binder for that tag, filled once per adapter instance; fromXml only reads
     * it afterwards.
     */
    private HashMap<String, ChildElementBinder<MediaInfoStreamAudio>> childElementBinders;

    {
        // Instance initializer, so every adapter builds its own map when it is constructed.
        childElementBinders = new HashMap<>();
        // Every binder in this block follows the same steps: the parser is on a child's START_TAG,
        // it advances one event, and it stores that event's text in one field.
        ChildElementBinder<MediaInfoStreamAudio> indexBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                // Moves from the START_TAG onto the element's content, so that getText returns the
                // text and not the tag.
                parser.next();
                // The text is stored exactly as read, with no trimming or conversion. If a child
                // tag appears twice, the later value overwrites the earlier one.
                mediaInfoStreamAudio.index = parser.getText();
            }
        };
        // Registers the binder under the tag name returned by StringDecoder._se_v1. fromXml
        // matches start tags against this key exactly and case-sensitively.
        childElementBinders.put(StringDecoder._se_v1("").intern(), indexBinder);
        ChildElementBinder<MediaInfoStreamAudio> codecNameBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.codecName = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), codecNameBinder);
        ChildElementBinder<MediaInfoStreamAudio> codecLongNameBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.codecLongName = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), codecLongNameBinder);
        ChildElementBinder<MediaInfoStreamAudio> codecTimeBaseBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.codecTimeBase = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), codecTimeBaseBinder);
        ChildElementBinder<MediaInfoStreamAudio> codecTagStringBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.codecTagString = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), codecTagStringBinder);
        ChildElementBinder<MediaInfoStreamAudio> codecTagBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.codecTag = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), codecTagBinder);
        ChildElementBinder<MediaInfoStreamAudio> sampleFmtBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                // Kept as raw text like every field here, so any format the XML uses is passed
                // through unchanged.
                mediaInfoStreamAudio.sampleFmt = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), sampleFmtBinder);
        ChildElementBinder<MediaInfoStreamAudio> sampleRateBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                // Numeric-looking values are not parsed. For example, "44100" stays the String
                // "44100", and a non-numeric value raises no error here.
                mediaInfoStreamAudio.sampleRate = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), sampleRateBinder);
        ChildElementBinder<MediaInfoStreamAudio> channelBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.channel = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), channelBinder);
        ChildElementBinder<MediaInfoStreamAudio> channelLayoutBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.channelLayout = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), channelLayoutBinder);
        ChildElementBinder<MediaInfoStreamAudio> timebaseBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.timebase = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), timebaseBinder);
        ChildElementBinder<MediaInfoStreamAudio> startTimeBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.startTime = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), startTimeBinder);
        ChildElementBinder<MediaInfoStreamAudio> durationBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                // Duration also stays text. A value such as "12.5" is stored as "12.5", and
                // callers must parse it themselves.
                mediaInfoStreamAudio.duration = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), durationBinder);
        ChildElementBinder<MediaInfoStreamAudio> bitrateBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.bitrate = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), bitrateBinder);
        ChildElementBinder<MediaInfoStreamAudio> languageBinder = new ChildElementBinder<MediaInfoStreamAudio>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamAudio mediaInfoStreamAudio, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamAudio.language = parser.getText();
            }
        };
        // Last registration. Any start tag not in the map is skipped by fromXml, and its content
        // is walked over event by event.
        childElementBinders.put(StringDecoder._se_v1("").intern(), languageBinder);

    }

    /**
     * Reads from the parser's current event rather than advancing first, so the caller may leave
     * it on the wrapper START_TAG or just before it.
     */
    @Override
    public MediaInfoStreamAudio fromXml(XmlPullParser parser, String elementName)
            throws IOException, XmlPullParserException {

        // Fields with no matching child element stay null on the returned object.
        MediaInfoStreamAudio mediaInfoStreamAudio = new MediaInfoStreamAudio();

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    // A null lookup means the tag is unknown or is the wrapper itself; neither
                    // changes the object.
                    ChildElementBinder<MediaInfoStreamAudio> xmlAdapter = childElementBinders.get(tagName);
                    if (xmlAdapter != null) {
                        // The binder leaves the parser on the child's text. The next() at the
                        // bottom of the loop then moves on toward the child's END_TAG.
                        xmlAdapter.fromXml(parser, mediaInfoStreamAudio, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (elementName == null) {
                        // A null element name is replaced with a decoded default once, and that
                        // default is reused for every later END_TAG.
                        elementName = StringDecoder._se_v1("").intern();
                    }
                    // This compares names case-insensitively, unlike the map lookup. Any END_TAG
                    // with this name ends parsing, even one from a nested child that shares the
                    // wrapper's name.
                    if (elementName.equalsIgnoreCase(parser.getName())){
                        return mediaInfoStreamAudio;
                    }
                // A non-matching END_TAG falls through to default and only breaks, so parsing
                // continues.
                default:
                    break;
            }
            // Each pass handles one event; binders consume only the one extra event they advance
            // to.
            eventType = parser.next();
        }

        // Reached only if the document ends before a matching END_TAG. The partly filled object is
        // returned instead of raising an error.
        return mediaInfoStreamAudio;
    }

    @Override
    public void toXml(XmlSerializer xmlSerializer, MediaInfoStreamAudio mediaInfoStreamAudio, String elementName)
            throws IOException, XmlPullParserException {

        // A null object writes nothing at all, not even an empty wrapper element.
        if (mediaInfoStreamAudio == null) {
            return;
        }

        if (elementName == null) {
            // Same default element name as fromXml uses, so output written with a null name can be
            // read back with a null name.
            elementName = StringDecoder._se_v1("").intern();
        }

        // The empty namespace string writes the tag with no namespace.
        xmlSerializer.startTag("", elementName);

        // Null fields are left out rather than written as empty elements. Children appear in this
        // fixed order whatever order they were read in.
        if (mediaInfoStreamAudio.index != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            // String.valueOf on a non-null String gives the same text back. The serializer handles
            // escaping of the text.
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.index));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.codecName != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.codecName));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.codecLongName != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.codecLongName));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.codecTimeBase != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.codecTimeBase));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.codecTagString != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.codecTagString));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.codecTag != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.codecTag));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.sampleFmt != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.sampleFmt));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.sampleRate != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.sampleRate));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.channel != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.channel));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.channelLayout != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.channelLayout));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.timebase != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.timebase));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.startTime != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.startTime));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.duration != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.duration));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamAudio.bitrate != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.bitrate));
            xmlSerializer.endTag("", _tagName);
        }
        // Last optional child, written just before the wrapper closes.
        if (mediaInfoStreamAudio.language != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamAudio.language));
            xmlSerializer.endTag("", _tagName);
        }

        // Closes the wrapper opened above. Both calls use the same namespace and name, and the
        // serializer needs that to balance the tags.
        xmlSerializer.endTag("", elementName);

    }
}
