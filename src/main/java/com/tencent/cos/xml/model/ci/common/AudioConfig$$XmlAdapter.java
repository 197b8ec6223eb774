/*
 * Converts AudioConfig objects to and from XML with an XmlPullParser and an XmlSerializer. The
 * constructor fills a map from child tag name to a binder that copies one element's text into one
 * of four string fields: codec, samplerate, bitrate or channels. fromXml walks parser events,
 * hands each start tag to its binder, and returns once an end tag matching the root name arrives.
 * toXml writes a root element that wraps one child element per non-null field, in a fixed order.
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

public class AudioConfig$$XmlAdapter extends IXmlAdapter<AudioConfig> {
    /**
     * Built once in the constructor and only read afterwards; lookups are exact, case-sensitive
     * matches on the tag name.
     */
    private HashMap<String, ChildElementBinder<AudioConfig>> childElementBinders;

    public AudioConfig$$XmlAdapter() {
        this.childElementBinders = new HashMap();
        ChildElementBinder codecBinder = new ChildElementBinder<AudioConfig>() {
            public void fromXml(XmlPullParser parser, AudioConfig entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.codec = parser.getText();
            }
        };
        // Each binder is registered under the tag name returned by StringDecoder._se_v1, and a
        // later put with an equal key replaces the earlier binder.
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), codecBinder);
        codecBinder = new ChildElementBinder<AudioConfig>() {
            public void fromXml(XmlPullParser parser, AudioConfig entity, String tagName) throws IOException, XmlPullParserException {
                // Advances from the start tag to the next event and stores its text, so a child
                // whose content is 44100 sets samplerate to the string "44100".
                parser.next();
                entity.samplerate = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), codecBinder);
        codecBinder = new ChildElementBinder<AudioConfig>() {
            public void fromXml(XmlPullParser parser, AudioConfig entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.bitrate = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), codecBinder);
        codecBinder = new ChildElementBinder<AudioConfig>() {
            public void fromXml(XmlPullParser parser, AudioConfig entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.channels = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), codecBinder);
    }

    public AudioConfig fromXml(XmlPullParser parser, String rootTag) throws IOException, XmlPullParserException {
        AudioConfig audioconfig = new AudioConfig();
        // Parsing starts from the parser's current event, so the caller must have the parser on or
        // before the root start tag.
        int eventType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (eventType != 1) {
            switch (eventType) {
                case 2:
                    // Start tags with no registered binder are skipped, but the loop still visits
                    // their nested children and binds any whose names match.
                    ChildElementBinder<AudioConfig> binder = (ChildElementBinder) this.childElementBinders.get(parser.getName());
                    if (binder != null) {
                        binder.fromXml(parser, audioconfig, null);
                        break;
                    }
                    break;
                // The end tag of each bound child also arrives here, and unless its name matches
                // the root name the loop just continues.
                case 3:
                    // A null root name is replaced once by the decoded default, and later end tags
                    // reuse it.
                    if (rootTag == null) {
                        rootTag = StringDecoder._se_v1("").intern();
                    }
                    // The comparison ignores case, so an end tag with different capitalization
                    // still closes the object.
                    if (!rootTag.equalsIgnoreCase(parser.getName())) {
                        break;
                    }
                    return audioconfig;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Reached only when the document ends before the root end tag, in which case the partly
        // filled object is returned without an error.
        return audioconfig;
    }

    /**
     * A null entity produces no output at all, not even an empty root element.
     */
    public void toXml(XmlSerializer serializer, AudioConfig entity, String tagName) throws IOException, XmlPullParserException {
        if (entity != null) {
            if (tagName == null) {
                tagName = StringDecoder._se_v1("").intern();
            }
            serializer.startTag("", tagName);
            String temp;
            // Null fields are left out, so parsing this output back leaves those fields null.
            if (entity.codec != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.codec));
                serializer.endTag("", temp);
            }
            if (entity.samplerate != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.samplerate));
                serializer.endTag("", temp);
            }
            if (entity.bitrate != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.bitrate));
                serializer.endTag("", temp);
            }
            if (entity.channels != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.channels));
                serializer.endTag("", temp);
            }
            serializer.endTag("", tagName);
        }
    }
}
