/*
 * Reads and writes the XML element for CreateWorkflowMediaWorkflow, which carries two string
 * fields, name and state. During fromXml, binders registered in the constructor copy a child's
 * text into the matching field. fromXml loops over parser events until the end tag that matches
 * the root name, and toXml writes a root element containing each non-null field.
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

public class CreateWorkflowMediaWorkflow$$XmlAdapter extends IXmlAdapter<CreateWorkflowMediaWorkflow> {
    private HashMap<String, ChildElementBinder<CreateWorkflowMediaWorkflow>> childElementBinders;

    public CreateWorkflowMediaWorkflow$$XmlAdapter() {
        this.childElementBinders = new HashMap();
        ChildElementBinder nameBinder = new ChildElementBinder<CreateWorkflowMediaWorkflow>() {
            public void fromXml(XmlPullParser parser, CreateWorkflowMediaWorkflow entity, String tagName) throws IOException, XmlPullParserException {
                // Reads the event right after the start tag, so the value is the text directly
                // inside the element.
                parser.next();
                entity.name = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), nameBinder);
        nameBinder = new ChildElementBinder<CreateWorkflowMediaWorkflow>() {
            public void fromXml(XmlPullParser parser, CreateWorkflowMediaWorkflow entity, String tagName) throws IOException, XmlPullParserException {
                parser.next();
                entity.state = parser.getText();
            }
        };
        this.childElementBinders.put(StringDecoder._se_v1("").intern(), nameBinder);
    }

    public CreateWorkflowMediaWorkflow fromXml(XmlPullParser parser, String rootTag) throws IOException, XmlPullParserException {
        // A new object per call, whose fields remain null for any child that is absent from the
        // input.
        CreateWorkflowMediaWorkflow createworkflowmediaworkflow = new CreateWorkflowMediaWorkflow();
        int eventType = parser.getEventType();
        // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (eventType != 1) {
            switch (eventType) {
                case 2:
                    // Unknown tags find no binder and are ignored, but their inner elements are
                    // still visited by this loop.
                    ChildElementBinder<CreateWorkflowMediaWorkflow> binder = (ChildElementBinder) this.childElementBinders.get(parser.getName());
                    if (binder != null) {
                        binder.fromXml(parser, createworkflowmediaworkflow, null);
                        break;
                    }
                    break;
                case 3:
                    // The default is assigned only on the first end tag seen with a null root
                    // name.
                    if (rootTag == null) {
                        rootTag = StringDecoder._se_v1("").intern();
                    }
                    // The case-insensitive match lets a differently capitalized root end tag
                    // finish the parse.
                    if (!rootTag.equalsIgnoreCase(parser.getName())) {
                        break;
                    }
                    return createworkflowmediaworkflow;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Reached only when input ends before the root closes, and it returns the partial result.
        return createworkflowmediaworkflow;
    }

    public void toXml(XmlSerializer serializer, CreateWorkflowMediaWorkflow entity, String tagName) throws IOException, XmlPullParserException {
        // A null entity writes nothing.
        if (entity != null) {
            if (tagName == null) {
                tagName = StringDecoder._se_v1("").intern();
            }
            serializer.startTag("", tagName);
            String temp;
            // For example, a name of "wf" with a null state yields a root element holding just one
            // child, whose text is wf.
            if (entity.name != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.name));
                serializer.endTag("", temp);
            }
            if (entity.state != null) {
                temp = StringDecoder._se_v1("").intern();
                serializer.startTag("", temp);
                serializer.text(String.valueOf(entity.state));
                serializer.endTag("", temp);
            }
            // Ends the root element opened with tagName.
            serializer.endTag("", tagName);
        }
    }
}
