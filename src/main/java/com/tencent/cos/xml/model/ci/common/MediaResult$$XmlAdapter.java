/*
 * Maps a MediaResult object to and from XML. Its only child, an output file element, is handled by
 * a nested adapter reached through QCloudXml. fromXml walks parser events, gives the known start
 * tag to a binder, and stops at the matching end tag. toXml writes a wrapper element around the
 * nested object when that object is present.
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

/**
 * QCloud Android XmlAdapter
 */
public class MediaResult$$XmlAdapter extends IXmlAdapter<MediaResult> {

    private HashMap<String, ChildElementBinder<MediaResult>> childElementBinders;

    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<MediaResult> outputFileBinder = new ChildElementBinder<MediaResult>() {
            public void fromXml(XmlPullParser parser, MediaResult mediaResult, String _tagName)
                    throws IOException, XmlPullParserException{

                // Passes the same parser to QCloudXml for the MediaResultOutputFile type and a
                // decoded element name. The outer loop then continues from wherever that call
                // leaves the parser. A second such child replaces the first result.
                mediaResult.outputFile = QCloudXml.fromXml(parser, MediaResultOutputFile.class, StringDecoder._se_v1("").intern());
            }
        };
        // Registered under the decoded tag name and matched exactly against start tag names.
        childElementBinders.put(StringDecoder._se_v1("").intern(), outputFileBinder);

    }

    @Override
    public MediaResult fromXml(XmlPullParser parser, String elementName)
            throws IOException, XmlPullParserException {

        MediaResult mediaResult = new MediaResult();

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    ChildElementBinder<MediaResult> xmlAdapter = childElementBinders.get(tagName);
                    if (xmlAdapter != null) {
                        // Unknown tags are ignored, and the loop keeps reading their content event
                        // by event.
                        xmlAdapter.fromXml(parser, mediaResult, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (elementName == null) {
                        elementName = StringDecoder._se_v1("").intern();
                    }
                    // The compare ignores case. A nested END_TAG with the same name would also end
                    // this parse.
                    if (elementName.equalsIgnoreCase(parser.getName())){
                        return mediaResult;
                    }
                default:
                    break;
            }
            eventType = parser.next();
        }

        // Returned without error if the document ends before the matching END_TAG.
        return mediaResult;
    }

    @Override
    public void toXml(XmlSerializer xmlSerializer, MediaResult mediaResult, String elementName)
            throws IOException, XmlPullParserException {

        // Nothing is written for a null object.
        if (mediaResult == null) {
            return;
        }

        if (elementName == null) {
            elementName = StringDecoder._se_v1("").intern();
        }

        xmlSerializer.startTag("", elementName);

        if (mediaResult.outputFile != null) {
            // The nested object writes its own element through QCloudXml. When outputFile is null,
            // the wrapper is written empty.
            QCloudXml.toXml(xmlSerializer, mediaResult.outputFile, StringDecoder._se_v1("").intern());
        }

        xmlSerializer.endTag("", elementName);

    }
}
