/*
 * Converts WordsGeneralize in both directions. fromXml reads text children into nerMethod and
 * segMethod through a map of binders. It scans the parser's events and stops at the end tag
 * matching start, ignoring case. toXml writes the object back as one element with a child for each
 * field that is not null, using an empty namespace throughout. Both sides use the same decoded
 * names, so output written here can be read back by fromXml.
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

public class WordsGeneralize$$XmlAdapter extends IXmlAdapter<WordsGeneralize> {


    private HashMap<String, ChildElementBinder<WordsGeneralize>> childElementBinders;
    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<WordsGeneralize> NerMethodchildElementBinder = new ChildElementBinder<WordsGeneralize>() {
            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralize object, String name) throws IOException, XmlPullParserException {
                parser.next();
                // Text is kept as is, and a repeated element overwrites the earlier value.
                object.nerMethod = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), NerMethodchildElementBinder);

        ChildElementBinder<WordsGeneralize> SegMethodchildElementBinder = new ChildElementBinder<WordsGeneralize>() {
            @Override
            public void fromXml(XmlPullParser parser, WordsGeneralize object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.segMethod = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), SegMethodchildElementBinder);
    }



    @Override
    public WordsGeneralize fromXml(XmlPullParser parser, String start) throws IOException, XmlPullParserException {

        WordsGeneralize object = new WordsGeneralize();
        int eventType = parser.getEventType();
        // Tags without a binder are not skipped as a block, so their nested children are still
        // looked up in the map.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<WordsGeneralize> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ((start == null ? StringDecoder._se_v1("").intern(): start).equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return object;
    }
    @Override
    public void toXml(XmlSerializer serializer, WordsGeneralize object, String name) throws IOException, XmlPullParserException {
        // A null object writes nothing at all, not even an empty element.
        if (object == null) return;
        // If the caller gives no element name, the decoded default name is used instead.
        name = name == null ? StringDecoder._se_v1("").intern() : name;
        serializer.startTag("", name);

        // Null fields are left out entirely instead of being written as empty children, so a round
        // trip keeps them null.
        if (object.nerMethod != null) {
            String childName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childName);
            // Both fields are already strings, so String.valueOf returns the same text, and the
            // serializer escapes it.
            serializer.text(String.valueOf(object.nerMethod));
            serializer.endTag("", childName);
        }
        if (object.segMethod != null) {
            String childName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childName);
            serializer.text(String.valueOf(object.segMethod));
            serializer.endTag("", childName);
        }
        serializer.endTag("", name);
    }

}
