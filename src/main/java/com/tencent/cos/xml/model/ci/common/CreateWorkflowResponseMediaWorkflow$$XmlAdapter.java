/*
 * Converts a CreateWorkflowResponseMediaWorkflow to and from XML using an XmlPull parser and
 * serializer. The constructor fills a map from child tag names to small binders, each copying one
 * element's text into one string field. fromXml walks the parser's events, hands each recognised
 * start tag to its binder, and stops at the wrapping element's end tag. toXml writes the same five
 * fields back as child elements inside one wrapping tag, leaving out any that are null.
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

public class CreateWorkflowResponseMediaWorkflow$$XmlAdapter extends IXmlAdapter<CreateWorkflowResponseMediaWorkflow> {

	/**
	 * Keyed by exact tag name and only read after the constructor finishes; the lookup in fromXml
	 * is case-sensitive, so a start tag whose case differs from its key is ignored.
	 */
	private HashMap<String, ChildElementBinder<CreateWorkflowResponseMediaWorkflow>> childElementBinders;

	public CreateWorkflowResponseMediaWorkflow$$XmlAdapter() {
		childElementBinders = new HashMap<String, ChildElementBinder<CreateWorkflowResponseMediaWorkflow>>();
		ChildElementBinder<CreateWorkflowResponseMediaWorkflow> childBinder = null;

		childBinder = new ChildElementBinder<CreateWorkflowResponseMediaWorkflow>() {
			@Override
			public void fromXml(XmlPullParser parser, CreateWorkflowResponseMediaWorkflow object, String tagName)
					throws IOException, XmlPullParserException {
				// Steps from the child's start tag to the next event so getText returns the
				// element's text; the outer loop's parser.next() then moves on to the child's end
				// tag.
				parser.next();
				object.name = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<CreateWorkflowResponseMediaWorkflow>() {
			@Override
			public void fromXml(XmlPullParser parser, CreateWorkflowResponseMediaWorkflow object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.workflowId = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<CreateWorkflowResponseMediaWorkflow>() {
			@Override
			public void fromXml(XmlPullParser parser, CreateWorkflowResponseMediaWorkflow object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.state = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<CreateWorkflowResponseMediaWorkflow>() {
			@Override
			public void fromXml(XmlPullParser parser, CreateWorkflowResponseMediaWorkflow object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.createTime = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<CreateWorkflowResponseMediaWorkflow>() {
			@Override
			public void fromXml(XmlPullParser parser, CreateWorkflowResponseMediaWorkflow object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.updateTime = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

	}

	@Override
	public CreateWorkflowResponseMediaWorkflow fromXml(XmlPullParser parser, String tagName)
			throws IOException, XmlPullParserException {
		// Starts from the parser's current event, so the caller must position it at or before the
		// wrapping start tag; unrecognised tags are skipped, but their nested content is still
		// scanned, so a deeper element with a matching name would also be bound.
		CreateWorkflowResponseMediaWorkflow object = new CreateWorkflowResponseMediaWorkflow();

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				ChildElementBinder<CreateWorkflowResponseMediaWorkflow> binder = childElementBinders.get(name);
				if (binder != null) {
					binder.fromXml(parser, object, null);
				}
				break;
			case XmlPullParser.END_TAG:
				// Only an end tag matching the wrapping name, compared ignoring case, ends the
				// read; a null tagName falls back to the default from StringDecoder. For example,
				// with tagName "Item", an end tag "item" returns the object.
				if ((tagName == null ? StringDecoder._se_v1("").intern() : tagName).equalsIgnoreCase(parser.getName())) {
					return object;
				}
				break;
			}
			eventType = parser.next();
		}

		// Reached only if the document ends before the wrapping end tag; the object then holds
		// whatever fields were filled so far.
		return object;
	}

	@Override
	public void toXml(XmlSerializer serializer, CreateWorkflowResponseMediaWorkflow object, String tagName)
			throws IOException, XmlPullParserException {
		// A null object writes nothing, not even an empty wrapping tag.
		if (object == null) return;

		if (tagName == null) {
			tagName = StringDecoder._se_v1("").intern();
		}
		serializer.startTag("", tagName);

		String $name$ = null;

		// Each field is written only when non-null and in a fixed order, so an object with only
		// workflowId set produces a single child element.
		if (object.name != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.name));
			serializer.endTag("", $name$);
		}
		if (object.workflowId != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.workflowId));
			serializer.endTag("", $name$);
		}
		if (object.state != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.state));
			serializer.endTag("", $name$);
		}
		if (object.createTime != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.createTime));
			serializer.endTag("", $name$);
		}
		if (object.updateTime != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.updateTime));
			serializer.endTag("", $name$);
		}

		serializer.endTag("", tagName);
	}

}
