/*
 * Reads one word-generalize token element from an XML pull parser into a WordsGeneralizeToken,
 * filling its word, offset, length and pos strings. An instance initializer fills a per-adapter
 * map from element name to binder, and fromXml walks parser events, handing each start tag found
 * in the map to its binder. Each binder advances one event and copies that event's text into its
 * field, so every value stays an unparsed string.
 */
package com.tencent.cos.xml.model.ci.ai.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WordsGeneralizeJobDetail$WordsGeneralizeToken$$XmlAdapter extends
        IXmlAdapter<WordsGeneralizeJobDetail.WordsGeneralizeToken> {
    /**
     * Keyed by the exact name the parser reports, so lookup is case-sensitive, unlike the end-tag
     * check in fromXml.
     */
    private HashMap<String, ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken>> childElementBinders =
            new HashMap<>();

    {
        ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken> wordBinder = new ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken>() {

            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralizeJobDetail.WordsGeneralizeToken wordsGeneralizeToken, String elementName) throws IOException, XmlPullParserException {
                // Moves from the child's START_TAG to its content: for an element holding 5, the
                // parser then sits on the TEXT event and getText returns "5". The outer loop's
                // next advance then reaches the child's END_TAG.
                parser.next();
                wordsGeneralizeToken.word = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder.decode("").intern(), wordBinder);

        ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken> offsetBinder = new ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken>() {

            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralizeJobDetail.WordsGeneralizeToken wordsGeneralizeToken, String elementName) throws IOException, XmlPullParserException {
                parser.next();
                wordsGeneralizeToken.offset = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder.decode("").intern(), offsetBinder);

        ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken> lengthBinder = new ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken>() {

            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralizeJobDetail.WordsGeneralizeToken wordsGeneralizeToken, String elementName) throws IOException, XmlPullParserException {
                parser.next();
                wordsGeneralizeToken.length = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder.decode("").intern(), lengthBinder);

        ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken> posBinder = new ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken>() {

            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralizeJobDetail.WordsGeneralizeToken wordsGeneralizeToken, String elementName) throws IOException, XmlPullParserException {
                parser.next();
                wordsGeneralizeToken.pos = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder.decode("").intern(), posBinder);

    }

    @Override
    public WordsGeneralizeJobDetail.WordsGeneralizeToken fromXml(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
        // A fresh token is built on every call, and fields with no matching child element keep
        // their defaults.
        WordsGeneralizeJobDetail.WordsGeneralizeToken t = new WordsGeneralizeJobDetail.WordsGeneralizeToken();

        // Starts from the current event without advancing, so a START_TAG the parser already sits
        // on is looked up in the map too.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<WordsGeneralizeJobDetail.WordsGeneralizeToken> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        // The shown binders ignore the element name, so null is passed. Elements
                        // with no binder are stepped over one event at a time.
                        childElementBinder.fromXml(parser, t, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A null elementName falls back to the decoded default name. The match ignores
                    // case, and any other END_TAG, such as a child's, just continues the loop.
                    String endTag = elementName != null ? elementName : StringDecoder.decode("").intern();
                    if (endTag.equalsIgnoreCase(parser.getName())) {
                        return t;
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Reached only if the document ends before the closing tag, and then the partly filled
        // token is returned rather than an error.
        return t;
    }
}
