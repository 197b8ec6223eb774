/*
 * Maps a MediaInfoStreamSubtitle object to and from XML, following the same pattern as the audio
 * stream adapter but with two text fields. The instance initializer registers one binder per child
 * tag. fromXml sends matching start tags to those binders until the end tag named by the element
 * name. toXml writes a wrapper element holding each non-null field as a child element.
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
public class MediaInfoStreamSubtitle$$XmlAdapter extends IXmlAdapter<MediaInfoStreamSubtitle> {

    /**
     * Tag name to binder, built per instance by the initializer below and only read afterwards.
     */
    private HashMap<String, ChildElementBinder<MediaInfoStreamSubtitle>> childElementBinders;

    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<MediaInfoStreamSubtitle> indexBinder = new ChildElementBinder<MediaInfoStreamSubtitle>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamSubtitle mediaInfoStreamSubtitle, String _tagName)
                    throws IOException, XmlPullParserException{

                // Advances from the child's START_TAG to its content so that getText returns the
                // text.
                parser.next();
                // Stored as raw text. A repeated child tag overwrites the earlier value.
                mediaInfoStreamSubtitle.index = parser.getText();
            }
        };
        // The key is the decoded tag name, matched exactly and case-sensitively against start tags
        // in fromXml.
        childElementBinders.put(StringDecoder._se_v1("").intern(), indexBinder);
        ChildElementBinder<MediaInfoStreamSubtitle> languageBinder = new ChildElementBinder<MediaInfoStreamSubtitle>() {
            public void fromXml(XmlPullParser parser, MediaInfoStreamSubtitle mediaInfoStreamSubtitle, String _tagName)
                    throws IOException, XmlPullParserException{

                parser.next();
                mediaInfoStreamSubtitle.language = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), languageBinder);

    }

    @Override
    public MediaInfoStreamSubtitle fromXml(XmlPullParser parser, String elementName)
            throws IOException, XmlPullParserException {

        MediaInfoStreamSubtitle mediaInfoStreamSubtitle = new MediaInfoStreamSubtitle();

        // Starts at the parser's current event, so the caller's position decides which events are
        // seen.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    ChildElementBinder<MediaInfoStreamSubtitle> xmlAdapter = childElementBinders.get(tagName);
                    if (xmlAdapter != null) {
                        // The binder consumes one extra event (the text), and the loop's next()
                        // continues from there.
                        xmlAdapter.fromXml(parser, mediaInfoStreamSubtitle, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (elementName == null) {
                        elementName = StringDecoder._se_v1("").intern();
                    }
                    // Case-insensitive match on any END_TAG with the element name. Parsing returns
                    // there, even if a nested child has the same name.
                    if (elementName.equalsIgnoreCase(parser.getName())){
                        return mediaInfoStreamSubtitle;
                    }
                default:
                    break;
            }
            eventType = parser.next();
        }

        // Reached only when the document ends first; whatever was read is returned.
        return mediaInfoStreamSubtitle;
    }

    @Override
    public void toXml(XmlSerializer xmlSerializer, MediaInfoStreamSubtitle mediaInfoStreamSubtitle, String elementName)
            throws IOException, XmlPullParserException {

        // A null object produces no output.
        if (mediaInfoStreamSubtitle == null) {
            return;
        }

        if (elementName == null) {
            elementName = StringDecoder._se_v1("").intern();
        }

        xmlSerializer.startTag("", elementName);

        // Null fields are skipped; index is always written before language.
        if (mediaInfoStreamSubtitle.index != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamSubtitle.index));
            xmlSerializer.endTag("", _tagName);
        }
        if (mediaInfoStreamSubtitle.language != null) {
            String _tagName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", _tagName);
            xmlSerializer.text(String.valueOf(mediaInfoStreamSubtitle.language));
            xmlSerializer.endTag("", _tagName);
        }

        // Must match the startTag above so that the serializer's open tags balance.
        xmlSerializer.endTag("", elementName);

    }
}
