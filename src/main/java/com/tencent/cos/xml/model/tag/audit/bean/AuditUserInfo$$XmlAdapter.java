/*
 * Converts between an XML element and an AuditUserInfo object, reading and writing eleven string
 * fields as simple child elements. The constructor builds a table from child tag name to a small
 * binder that copies that child's text into one field. fromXml walks pull-parser events,
 * dispatching each start tag through that table until the closing tag of the enclosing element.
 * toXml writes the enclosing element and one child per non-null field, in a fixed order, using the
 * same decoded tag names.
 */
package com.tencent.cos.xml.model.tag.audit.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AuditUserInfo$$XmlAdapter extends IXmlAdapter<AuditUserInfo> {


    /**
     * Built once per adapter in the constructor and only read afterwards; a key that has no entry
     * is simply ignored while parsing.
     */
    private HashMap<String, ChildElementBinder<AuditUserInfo>> childElementBinders;

    public AuditUserInfo$$XmlAdapter() {
        childElementBinders = new HashMap<String, ChildElementBinder<AuditUserInfo>>();

        // Each binder is called while the parser sits on the child's START_TAG. It steps one event
        // forward and stores getText() from that event, so the field gets the element's text only
        // when text is the first thing inside it. The parser is left on that event, and the
        // caller's loop advances past it.
        ChildElementBinder<AuditUserInfo> tokenIdBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.tokenId = parser.getText();
            }
        };
        // The key is the string StringDecoder._se_v1 returns, interned. Because this is a HashMap
        // put, a later registration with an equal key replaces the binder stored here.
        childElementBinders.put(StringDecoder._se_v1("").intern(), tokenIdBinder);
        ChildElementBinder<AuditUserInfo> nicknameBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.nickname = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), nicknameBinder);
        ChildElementBinder<AuditUserInfo> deviceIdBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.deviceId = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), deviceIdBinder);
        ChildElementBinder<AuditUserInfo> appIdBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.appId = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), appIdBinder);
        ChildElementBinder<AuditUserInfo> roomBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.room = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), roomBinder);
        ChildElementBinder<AuditUserInfo> iPBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.iP = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), iPBinder);
        ChildElementBinder<AuditUserInfo> typeBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.type = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), typeBinder);
        ChildElementBinder<AuditUserInfo> receiveTokenIdBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.receiveTokenId = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), receiveTokenIdBinder);
        ChildElementBinder<AuditUserInfo> genderBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.gender = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), genderBinder);

        // level and role follow the same one-step-then-read pattern as the binders above.
        ChildElementBinder<AuditUserInfo> levelBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.level = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), levelBinder);

        ChildElementBinder<AuditUserInfo> roleBinder = new ChildElementBinder<AuditUserInfo>() {
            @Override
            public void fromXml(XmlPullParser parser, AuditUserInfo instance, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                instance.role = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), roleBinder);
    }


    /**
     * Parsing starts from whatever event the parser is already on, usually the enclosing element's
     * START_TAG, and does not advance first. The result is a new object whose fields stay null
     * unless a matching child is seen.
     */
    @Override
    public AuditUserInfo fromXml(XmlPullParser parser, String qName) throws IOException, XmlPullParserException {
        AuditUserInfo object = new AuditUserInfo();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)  {
            switch (eventType)  {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String localName = parser.getName();
                    // Tags without a binder, including the enclosing element's own tag, are
                    // skipped, but the loop still walks their contents. A known tag name nested
                    // inside an unknown element is therefore bound as well.
                    ChildElementBinder<AuditUserInfo> childElementBinder = childElementBinders.get(localName);
                    if (childElementBinder != null) {
                        // The third argument is always passed as null; the binders shown do not
                        // read it.
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Any END_TAG whose name equals the expected name, ignoring case, ends the
                    // parse. Example: a binder reads the text of a child, the loop then reaches
                    // that child's END_TAG, and if that child's name also matched qName
                    // case-insensitively the method would return before later children were read.
                    localName = qName == null? StringDecoder._se_v1("").intern() : qName;
                    if (localName.equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Reached only when the document ends without a matching end tag, returning whatever
        // fields were filled so far.
        return object;
    }

    @Override
    public void toXml(XmlSerializer serializer, AuditUserInfo object, String qName) throws IOException, XmlPullParserException {
        if (object == null) return;
        if (qName == null) {
            // A null qName falls back to a default decoded name for the enclosing element.
            qName = StringDecoder._se_v1("").intern();
        }
        // Every tag is written with the empty namespace.
        serializer.startTag("", qName);
        // Null fields are omitted entirely rather than written as empty elements, so a round trip
        // through fromXml leaves them null again.
        if (object.tokenId != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            // String.valueOf on a non-null String yields that same text, so the value is written
            // unchanged and escaped by the serializer.
            serializer.text(String.valueOf(object.tokenId));
            serializer.endTag("", nodeName);
        }
        if (object.nickname != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.nickname));
            serializer.endTag("", nodeName);
        }
        if (object.deviceId != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.deviceId));
            serializer.endTag("", nodeName);
        }
        if (object.appId != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.appId));
            serializer.endTag("", nodeName);
        }
        if (object.room != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.room));
            serializer.endTag("", nodeName);
        }
        if (object.iP != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.iP));
            serializer.endTag("", nodeName);
        }
        if (object.type != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.type));
            serializer.endTag("", nodeName);
        }
        if (object.receiveTokenId != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.receiveTokenId));
            serializer.endTag("", nodeName);
        }
        if (object.gender != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.gender));
            serializer.endTag("", nodeName);
        }

        // Children are emitted in this fixed order regardless of the order they were parsed in.
        if (object.level != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.level));
            serializer.endTag("", nodeName);
        }

        if (object.role != null) {
            final String nodeName = StringDecoder._se_v1("").intern();
            serializer.startTag("", nodeName);
            serializer.text(String.valueOf(object.role));
            serializer.endTag("", nodeName);
        }

        // Closes the enclosing element with the same qName, including the fallback name chosen
        // above.
        serializer.endTag("", qName);
    }
}
