/*
 * Reads and writes the XML form of EffectConfig, whose six fields are all held as strings. A map
 * built in the constructor links each child tag name to a binder that reads that element's text
 * into the matching field. fromXml scans the event stream, dispatches start tags through the map
 * and returns at the closing tag of the wrapping element. toXml emits the non-null fields as text
 * elements inside one wrapping tag, in a fixed order.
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

public class EffectConfig$$XmlAdapter extends IXmlAdapter<EffectConfig> {

	/**
	 * One binder per field; lookups use the exact tag name, while the end-of-element test in
	 * fromXml ignores case.
	 */
	private HashMap<String, ChildElementBinder<EffectConfig>> childElementBinders;

	public EffectConfig$$XmlAdapter() {
		childElementBinders = new HashMap<String, ChildElementBinder<EffectConfig>>();
		ChildElementBinder<EffectConfig> childBinder = null;

		childBinder = new ChildElementBinder<EffectConfig>() {
			@Override
			public void fromXml(XmlPullParser parser, EffectConfig object, String tagName)
					throws IOException, XmlPullParserException {
				// Advances to the event after the start tag and reads its text, so the field takes
				// whatever text directly follows the tag rather than any nested markup.
				parser.next();
				object.enableStartFadein = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<EffectConfig>() {
			@Override
			public void fromXml(XmlPullParser parser, EffectConfig object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.startFadeinTime = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<EffectConfig>() {
			@Override
			public void fromXml(XmlPullParser parser, EffectConfig object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.enableEndFadeout = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<EffectConfig>() {
			@Override
			public void fromXml(XmlPullParser parser, EffectConfig object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.endFadeoutTime = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<EffectConfig>() {
			@Override
			public void fromXml(XmlPullParser parser, EffectConfig object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.enableBgmFade = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<EffectConfig>() {
			@Override
			public void fromXml(XmlPullParser parser, EffectConfig object, String tagName)
					throws IOException, XmlPullParserException {
				parser.next();
				object.bgmFadeTime = parser.getText();
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

	}

	@Override
	public EffectConfig fromXml(XmlPullParser parser, String tagName)
			throws IOException, XmlPullParserException {
		EffectConfig object = new EffectConfig();

		// Reading begins at the current event rather than after a fresh next(), so a parser
		// already on the wrapping start tag works; that tag's own name is looked up too, but it
		// has no binder unless it shares a child's name.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				ChildElementBinder<EffectConfig> binder = childElementBinders.get(name);
				if (binder != null) {
					binder.fromXml(parser, object, null);
				}
				break;
			case XmlPullParser.END_TAG:
				// Returns at the first end tag whose name equals the wrapping name ignoring case,
				// e.g. tagName null uses the StringDecoder default; child end tags reached after
				// each binder do not match and the loop continues.
				if ((tagName == null ? StringDecoder._se_v1("").intern() : tagName).equalsIgnoreCase(parser.getName())) {
					return object;
				}
				break;
			}
			eventType = parser.next();
		}

		// Only reached when END_DOCUMENT arrives first, giving back a partly filled object instead
		// of failing.
		return object;
	}

	@Override
	public void toXml(XmlSerializer serializer, EffectConfig object, String tagName)
			throws IOException, XmlPullParserException {
		// Null input produces no output at all.
		if (object == null) return;

		if (tagName == null) {
			tagName = StringDecoder._se_v1("").intern();
		}
		serializer.startTag("", tagName);

		String $name$ = null;

		// Fields left null are omitted entirely rather than written as empty elements, so reading
		// the output back leaves them null.
		if (object.enableStartFadein != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.enableStartFadein));
			serializer.endTag("", $name$);
		}
		if (object.startFadeinTime != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.startFadeinTime));
			serializer.endTag("", $name$);
		}
		if (object.enableEndFadeout != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.enableEndFadeout));
			serializer.endTag("", $name$);
		}
		if (object.endFadeoutTime != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.endFadeoutTime));
			serializer.endTag("", $name$);
		}
		if (object.enableBgmFade != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.enableBgmFade));
			serializer.endTag("", $name$);
		}
		if (object.bgmFadeTime != null) {
			$name$ = StringDecoder._se_v1("").intern();
			serializer.startTag("", $name$);
			serializer.text(String.valueOf(object.bgmFadeTime));
			serializer.endTag("", $name$);
		}

		// Closes the wrapping tag opened above, which keeps the serializer's open and close calls
		// paired.
		serializer.endTag("", tagName);
	}

}
