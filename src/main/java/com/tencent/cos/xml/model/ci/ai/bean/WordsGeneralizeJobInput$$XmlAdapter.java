/*
 * Converts a WordsGeneralizeJobInput to and from XML with a pull parser and a serializer, covering
 * its region, bucketId and object strings. For reading, the instance initializer builds a map from
 * element name to binder, and fromXml walks events from the current position. The binder for each
 * known start tag copies the next event's text into its field, and fromXml returns on the matching
 * end tag. Writing emits a wrapper element with one child per non-null field, in the fixed order
 * region, bucketId, object.
 */
package com.tencent.cos.xml.model.ci.ai.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class WordsGeneralizeJobInput$$XmlAdapter extends IXmlAdapter<WordsGeneralizeJobInput> {
    private HashMap<String, ChildElementBinder<WordsGeneralizeJobInput>> childElementBinders =
            new HashMap<>();

    {
        ChildElementBinder<WordsGeneralizeJobInput> regionBinder = new ChildElementBinder<WordsGeneralizeJobInput>() {

            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralizeJobInput wordsGeneralizeJobInput, String elementName) throws IOException, XmlPullParserException {
                // Steps onto the element's content event and stores its text unparsed. If the same
                // element appears twice, the later text overwrites the earlier one.
                parser.next();
                wordsGeneralizeJobInput.region = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder.decode("").intern(), regionBinder);

        ChildElementBinder<WordsGeneralizeJobInput> bucketIdBinder = new ChildElementBinder<WordsGeneralizeJobInput>() {

            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralizeJobInput wordsGeneralizeJobInput, String elementName) throws IOException, XmlPullParserException {
                parser.next();
                wordsGeneralizeJobInput.bucketId = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder.decode("").intern(), bucketIdBinder);

        ChildElementBinder<WordsGeneralizeJobInput> objectBinder = new ChildElementBinder<WordsGeneralizeJobInput>() {

            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralizeJobInput wordsGeneralizeJobInput, String elementName) throws IOException, XmlPullParserException {
                parser.next();
                wordsGeneralizeJobInput.object = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder.decode("").intern(), objectBinder);

    }

    @Override
    public WordsGeneralizeJobInput fromXml(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
        // A new input object is built per call, and fields with no matching element keep their
        // defaults.
        WordsGeneralizeJobInput c = new WordsGeneralizeJobInput();

        // Begins at the current event, so the parser may already be on the container's START_TAG.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<WordsGeneralizeJobInput> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        // Null is passed because the binders do not use the element name. Unknown
                        // elements are skipped event by event.
                        childElementBinder.fromXml(parser, c, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Uses the decoded default name when elementName is null and compares it
                    // ignoring case. A child's END_TAG does not match, so the loop goes on.
                    String endTag = elementName != null ? elementName : StringDecoder.decode("").intern();
                    if (endTag.equalsIgnoreCase(parser.getName())) {
                        return c;
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Only reached when END_DOCUMENT comes first, and the partly filled object is returned.
        return c;
    }

    @Override
    public void toXml(XmlSerializer serializer, WordsGeneralizeJobInput wordsGeneralizeJobInput, String tagName) throws IOException, XmlPullParserException {
        // A null input writes nothing, not even an empty wrapper.
        if (wordsGeneralizeJobInput == null) {
            return;
        }
        if (tagName == null) {
            // A null tagName falls back to the decoded default wrapper name. A given name is used
            // as passed.
            tagName = StringDecoder.decode("").intern();
        }
        serializer.startTag("", tagName);
        // Null fields are left out, not written as empty elements. With only region set, the
        // wrapper holds a single child.
        if (wordsGeneralizeJobInput.region != null) {
            String tag = StringDecoder.decode("").intern();
            serializer.startTag("", tag);
            serializer.text(String.valueOf(wordsGeneralizeJobInput.region));
            serializer.endTag("", tag);
        }

        if (wordsGeneralizeJobInput.bucketId != null) {
            String tag = StringDecoder.decode("").intern();
            serializer.startTag("", tag);
            serializer.text(String.valueOf(wordsGeneralizeJobInput.bucketId));
            serializer.endTag("", tag);
        }

        if (wordsGeneralizeJobInput.object != null) {
            String tag = StringDecoder.decode("").intern();
            serializer.startTag("", tag);
            serializer.text(String.valueOf(wordsGeneralizeJobInput.object));
            serializer.endTag("", tag);
        }

        // Closes the wrapper with the same tagName used to open it, including the defaulted one.
        serializer.endTag("", tagName);
    }
}
