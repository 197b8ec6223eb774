/*
 * Converts a VoiceSynthesisTempleteResponseTemplate to and from XML through the pull-parser API.
 * The constructor fills a map from child element name to a binder that sets one field. fromXml
 * walks parser events, hands each recognised start tag to its binder, and stops at the closing tag
 * of the enclosing element. toXml does the reverse: it writes an enclosing element, one child per
 * non-null string field, then the nested TtsTpl element through QCloudXml. Element names come from
 * separate StringDecoder._se_v1 calls in the constructor and in toXml, so reading and writing
 * agree only if those calls agree.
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

public class VoiceSynthesisTempleteResponseTemplate$$XmlAdapter extends IXmlAdapter<VoiceSynthesisTempleteResponseTemplate> {
    /**
     * Keyed by exact element name and filled once in the constructor, then only read, so lookups
     * are case-sensitive and an unlisted element has no binder.
     */
    private HashMap<String, ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>> childElementBinders = new HashMap<>();

    public VoiceSynthesisTempleteResponseTemplate$$XmlAdapter() {
        // Each simple binder calls next() to step from the start tag onto its text and stores
        // getText(). For a child with text abc, the field becomes abc, and the loop in fromXml
        // then advances to that child's end tag. An empty child makes next() land on its end tag
        // instead of on text. The name argument is never used.
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateTemplateIdBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.templateId = xpp.getText();
            }
        };
        // A later put with an equal key replaces the earlier binder, so every key here must be
        // distinct for each field to be reachable.
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateTemplateIdBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateNameBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.name = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateNameBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateBucketIdBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.bucketId = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateBucketIdBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateCategoryBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.category = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateCategoryBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateTagBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.tag = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateTagBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateUpdateTimeBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.updateTime = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateUpdateTimeBinder);
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateCreateTimeBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                xpp.next();
                object.createTime = xpp.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateCreateTimeBinder);
        // The nested element is read via QCloudXml with an element name, so the nested parse runs
        // up to the closing tag of that name, as the TtsTpl adapter's loop does. Its children are
        // therefore never matched against this map, and the parser is left on that closing tag for
        // this loop's next().
        ChildElementBinder<VoiceSynthesisTempleteResponseTemplate> templateTtsTplBinder = new ChildElementBinder<VoiceSynthesisTempleteResponseTemplate>() {
            @Override
            public void fromXml(XmlPullParser xpp, VoiceSynthesisTempleteResponseTemplate object, String name) throws IOException, XmlPullParserException {
                object.ttsTpl = QCloudXml.fromXml(xpp, VoiceSynthesisTempleteResponseTtsTpl.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), templateTtsTplBinder);
    }

    @Override
    public VoiceSynthesisTempleteResponseTemplate fromXml(XmlPullParser xpp, String nodeName) throws IOException, XmlPullParserException {
        VoiceSynthesisTempleteResponseTemplate object = new VoiceSynthesisTempleteResponseTemplate();
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
            switch(eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                String currentNodeName = xpp.getName();
                ChildElementBinder childElementBinder;
                // Unknown tags are skipped, but the loop still visits their descendants, so a
                // nested element whose name matches a key is bound to this object as if it were a
                // direct child.
                if ((childElementBinder = this.childElementBinders.get(currentNodeName)) != null) {
                    childElementBinder.fromXml(xpp, object, null);
                }
                break;
            case XmlPullParser.END_TAG:
                // The closing tag is matched ignoring case and falls back to the default name when
                // nodeName is null. Any end tag with that name, even a child's, ends the parse.
                if ((nodeName != null ? nodeName : StringDecoder._se_v1("").intern()).equalsIgnoreCase(xpp.getName()))
                    return object;
                break;
            default:
                break;
            }
        }
        return object;
    }

    @Override
    public void toXml(XmlSerializer xmlSerializer, VoiceSynthesisTempleteResponseTemplate object, String nodeName) throws IOException, XmlPullParserException {
        // A null object writes nothing, not even an empty element.
        if (object == null) {
            return;
        }
        nodeName = nodeName != null ? nodeName : StringDecoder._se_v1("").intern();
        xmlSerializer.startTag("", nodeName);
        // Null fields are omitted rather than written empty. String.valueOf on a non-null String
        // returns that same string.
        if (object.templateId != null) {
         String nodeValue = object.templateId;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.name != null) {
         String nodeValue = object.name;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.bucketId != null) {
         String nodeValue = object.bucketId;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.category != null) {
         String nodeValue = object.category;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.tag != null) {
         String nodeValue = object.tag;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.updateTime != null) {
         String nodeValue = object.updateTime;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        if (object.createTime != null) {
         String nodeValue = object.createTime;
         String childName = StringDecoder._se_v1("").intern();
            xmlSerializer.startTag("", childName);
            xmlSerializer.text(String.valueOf(nodeValue));
            xmlSerializer.endTag("", childName);
        }
        // The nested template is written last, after every scalar field, by the adapter QCloudXml
        // uses for its type. When it is null it is omitted entirely.
        VoiceSynthesisTempleteResponseTtsTpl nodeValue = object.ttsTpl;
        if (nodeValue != null) {
            QCloudXml.toXml(xmlSerializer, nodeValue, StringDecoder._se_v1("").intern());
        }
        xmlSerializer.endTag("", nodeName);
    }
}
