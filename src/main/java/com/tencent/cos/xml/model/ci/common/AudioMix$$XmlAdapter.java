/*
 * Converts AudioMix objects to and from XML. Three children, audioSource, mixMode and replace, are
 * plain text copied into string fields. effectConfig is a nested element, and QCloudXml parses and
 * writes it as the EffectConfig type. fromXml looks up a binder for each start tag and returns at
 * the end tag whose name matches the root name. toXml writes the non-null fields in order inside a
 * root element.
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

public class AudioMix$$XmlAdapter extends IXmlAdapter<AudioMix> {
    private HashMap<String, ChildElementBinder<AudioMix>> childElementBinders;

    public AudioMix$$XmlAdapter() {
        this.childElementBinders = new HashMap();
        ChildElementBinder audioSourceBinder = new ChildElementBinder<AudioMix>() {
            public void fromXml(XmlPullParser parser, AudioMix entity, String tagName) throws IOException, XmlPullParserException {
                // Moves past the start tag so that getText reads the element's content rather than
                // the tag itself.
                parser.next();
                entity.audioSource = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), audioSourceBinder);
        audioSourceBinder = new ChildElementBinder<AudioMix>() {
            public void fromXml(XmlPullParser parser, AudioMix entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.mixMode = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), audioSourceBinder);
        audioSourceBinder = new ChildElementBinder<AudioMix>() {
            public void fromXml(XmlPullParser parser, AudioMix entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.replace = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), audioSourceBinder);
        audioSourceBinder = new ChildElementBinder<AudioMix>() {
            public void fromXml(XmlPullParser parser, AudioMix entity, String tagName) throws IOException, XmlPullParserException {
                // Unlike the text binders, this one does not call next first: the parser stays on
                // the nested start tag, and QCloudXml.fromXml builds the EffectConfig from there
                // under its own tag name.
                entity.effectConfig = (EffectConfig) QCloudXml.fromXml(parser, EffectConfig.class, StringDecoder._se_v1("").intern());
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), audioSourceBinder);
    }

    public AudioMix fromXml(XmlPullParser parser, String rootTag) throws IOException, XmlPullParserException {
        AudioMix audiomix = new AudioMix();
        // Parsing begins at whatever event the parser is currently on, and it fills one new
        // AudioMix per call.
        int eventType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (eventType != 1) {
            switch (eventType) {
                case 2:
                    // Every start tag is visited rather than whole subtrees being skipped, so
                    // children inside an unbound element can still match a binder.
                    ChildElementBinder<AudioMix> binder = (ChildElementBinder) this.childElementBinders.get(parser.getName());
                    if (binder != null) {
                        // The tag name argument is passed as null, and the text binders do not use
                        // it.
                        binder.fromXml(parser, audiomix, null);
                        break;
                    }
                    break;
                case 3:
                    if (rootTag == null) {
                        rootTag = StringDecoder._se_v1("").intern();
                    }
                    // Only an end tag named like the root, ignoring case, stops parsing, and the
                    // end tags of children keep the loop going.
                    if (!rootTag.equalsIgnoreCase(parser.getName())) {
                        break;
                    }
                    return audiomix;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // If END_DOCUMENT comes first, the object built so far is returned.
        return audiomix;
    }

    public void toXml(XmlSerializer serializer, AudioMix entity, String tagName) throws IOException, XmlPullParserException {
        if (entity != null) {
            // A null tagName falls back to the decoded default, and a caller-supplied name
            // overrides it.
            if (tagName == null) {
                tagName = StringDecoder._se_v1("").intern();
            }
            serializer.startTag("", tagName);
            String temp;
            if (entity.audioSource != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.audioSource));
                serializer.endTag("", temp);
            }
            if (entity.mixMode != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.mixMode));
                serializer.endTag("", temp);
            }
            if (entity.replace != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.replace));
                serializer.endTag("", temp);
            }
            // The nested config is written by QCloudXml.toXml under its own element name. When it
            // is null no element appears, and a later fromXml leaves effectConfig null.
            if (entity.effectConfig != null) {
                QCloudXml.toXml(serializer, (Object) entity.effectConfig, StringDecoder._se_v1("").intern());
            }
            serializer.endTag("", tagName);
        }
    }
}
