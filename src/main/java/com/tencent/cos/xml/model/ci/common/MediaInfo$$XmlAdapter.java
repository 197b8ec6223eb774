/*
 * Maps MediaInfo to and from XML by handing its two nested children to QCloudXml, which reads or
 * writes them as MediaInfoFormat and MediaInfoStream. fromXml scans events, sends each recognised
 * start tag to a binder, and returns at the wrapping element's end tag. toXml wraps whichever
 * children are non-null in one tag.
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

public class MediaInfo$$XmlAdapter extends IXmlAdapter<MediaInfo> {

	private HashMap<String, ChildElementBinder<MediaInfo>> childElementBinders;

	public MediaInfo$$XmlAdapter() {
		childElementBinders = new HashMap<String, ChildElementBinder<MediaInfo>>();
		ChildElementBinder<MediaInfo> childBinder = null;

		childBinder = new ChildElementBinder<MediaInfo>() {
			@Override
			public void fromXml(XmlPullParser parser, MediaInfo object, String tagName) throws IOException, XmlPullParserException {
				// Passes the parser still on the child's start tag, so QCloudXml reads the whole
				// nested element using the tag name given here as its end marker.
				object.format = QCloudXml.fromXml(parser, MediaInfoFormat.class, StringDecoder._se_v1("").intern());
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

		childBinder = new ChildElementBinder<MediaInfo>() {
			@Override
			public void fromXml(XmlPullParser parser, MediaInfo object, String tagName) throws IOException, XmlPullParserException {
				object.stream = QCloudXml.fromXml(parser, MediaInfoStream.class, StringDecoder._se_v1("").intern());
			}
		};
		childElementBinders.put(StringDecoder._se_v1("").intern(), childBinder);

	}

	@Override
	public MediaInfo fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
		MediaInfo object = new MediaInfo();

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				ChildElementBinder<MediaInfo> binder = childElementBinders.get(name);
				if (binder != null) {
					binder.fromXml(parser, object, null);
				}
				break;
			case XmlPullParser.END_TAG:
				// Compared ignoring case; a null tagName uses the StringDecoder default.
				if ((tagName == null ? StringDecoder._se_v1("").intern() : tagName).equalsIgnoreCase(parser.getName())) {
					return object;
				}
				break;
			}
			eventType = parser.next();
		}

		return object;
	}

	@Override
	public void toXml(XmlSerializer serializer, MediaInfo object, String tagName) throws IOException, XmlPullParserException {
		if (object == null) return;

		if (tagName == null) {
			tagName = StringDecoder._se_v1("").intern();
		}
		serializer.startTag("", tagName);

		// Each nested object is written only when non-null, and QCloudXml emits its own enclosing
		// tag.
		if (object.format != null) {
			QCloudXml.toXml(serializer, object.format, StringDecoder._se_v1("").intern());
		}
		if (object.stream != null) {
			QCloudXml.toXml(serializer, object.stream, StringDecoder._se_v1("").intern());
		}

		serializer.endTag("", tagName);
	}

}
