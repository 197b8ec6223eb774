/*
 * Converts a NotifyConfig to and from XML for the qcloudxml pull-parser framework, covering its
 * eight string fields: state, event, resultFormat, type, url, mqMode, mqRegion and mqName. The
 * constructor fills a map from child element name to a binder that copies that child's text into
 * the matching field. fromXml walks the parser's events and sends each start tag through this map
 * until it reaches the closing tag of the wrapping element. toXml writes the same fields back in a
 * fixed order, each as its own child element, and skips fields that are null.
 */
package com.tencent.cos.xml.model.ci.common;

import apkmanager.stringen.v1.H9036c7ab;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class NotifyConfig$$XmlAdapter extends IXmlAdapter<NotifyConfig>
{

  /**
   * Keyed by the exact element name the parser reports, so lookups are case-sensitive, unlike the
   * end-tag test in fromXml, which ignores case.
   */
  private HashMap<String, ChildElementBinder<NotifyConfig>> childElementBinders;

  public NotifyConfig$$XmlAdapter()
  {
    this.childElementBinders = new HashMap<String, ChildElementBinder<NotifyConfig>>();
    // Each binder advances a single event and reads its text, so it relies on the text coming
    // right after the child's start tag. The outer loop's next() then steps onto the child's end
    // tag. No binder uses the name argument.
    ChildElementBinder<NotifyConfig> bindered0 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.state = parser.getText();
                }
            };
    // HashMap.put replaces any binder already stored under an equal key, so each child name maps
    // to exactly one field.
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered0);
    ChildElementBinder<NotifyConfig> bindered1 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.event = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered1);
    ChildElementBinder<NotifyConfig> bindered2 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.resultFormat = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered2);
    ChildElementBinder<NotifyConfig> bindered3 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.type = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered3);
    ChildElementBinder<NotifyConfig> bindered4 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.url = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered4);
    ChildElementBinder<NotifyConfig> bindered5 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.mqMode = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered5);
    ChildElementBinder<NotifyConfig> bindered6 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.mqRegion = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered6);
    ChildElementBinder<NotifyConfig> bindered7 = new ChildElementBinder<NotifyConfig>() {
                @Override
                public void fromXml(XmlPullParser parser, NotifyConfig object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.mqName = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered7);
  }

  @Override
  public NotifyConfig fromXml(XmlPullParser parser, String elementName)
      throws IOException, XmlPullParserException
  {
    // A new object is filled in place, and any field whose child element never appears keeps its
    // default value.
    NotifyConfig object = new NotifyConfig();
    // Begins with the parser's current event instead of advancing first, so the event the parser
    // is on when this is called is examined too.
    for (int eventType = parser.getEventType();
        eventType != XmlPullParser.END_DOCUMENT;
        eventType = parser.next()) {
        switch (eventType) {
            case XmlPullParser.START_TAG:
                String localName = parser.getName();
                // A child with no binder is passed over. Its text falls to the default branch, and
                // its end tag goes through the name check below.
                ChildElementBinder<NotifyConfig> binder = childElementBinders.get(localName);
                if (binder != null) {
                    binder.fromXml(parser, object, null);
                }
                break;
            case XmlPullParser.END_TAG:
                // Stops at the first end tag whose name matches the requested element name, or the
                // default name when none is given, ignoring case. For example, with elementName
                // "NotifyConfig", a closing </notifyconfig> also ends parsing.
                if ((elementName == null ? H9036c7ab._se_v1("").intern() : elementName).equalsIgnoreCase(parser.getName())) {
                    return object;
                }
                break;
            default:
        }
    }
    // Reached only when the document ends before a matching end tag, in which case the partly
    // filled object is returned rather than an error.
    return object;
	
  }

  @Override
  public void toXml(XmlSerializer serializer, NotifyConfig object, String elementName)
      throws IOException, XmlPullParserException
  {
    // A null object writes nothing, not even an empty wrapper element.
    if ( object == null)
      return ;
    if (elementName == null) {
        elementName = H9036c7ab._se_v1("").intern();
    }

    // Passing an empty namespace string writes the tag without a namespace.
    serializer.startTag("", elementName);


    // Fields are written in the order state, event, resultFormat, type, url, mqMode, mqRegion,
    // mqName, and a null field leaves no empty element behind.
    if (object.state != null) {
        String itemName0 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName0);
        serializer.text(String.valueOf(object.state));
        serializer.endTag("", itemName0);
    }

    if (object.event != null) {
        String itemName1 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName1);
        serializer.text(String.valueOf(object.event));
        serializer.endTag("", itemName1);
    }

    if (object.resultFormat != null) {
        String itemName2 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName2);
        serializer.text(String.valueOf(object.resultFormat));
        serializer.endTag("", itemName2);
    }

    if (object.type != null) {
        String itemName3 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName3);
        serializer.text(String.valueOf(object.type));
        serializer.endTag("", itemName3);
    }

    if (object.url != null) {
        String itemName4 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName4);
        serializer.text(String.valueOf(object.url));
        serializer.endTag("", itemName4);
    }

    if (object.mqMode != null) {
        String itemName5 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName5);
        serializer.text(String.valueOf(object.mqMode));
        serializer.endTag("", itemName5);
    }

    if (object.mqRegion != null) {
        String itemName6 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName6);
        serializer.text(String.valueOf(object.mqRegion));
        serializer.endTag("", itemName6);
    }

    if (object.mqName != null) {
        String itemName7 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName7);
        serializer.text(String.valueOf(object.mqName));
        serializer.endTag("", itemName7);
    }

    // Closes the wrapper with the same name that opened it, including the default name substituted
    // when elementName was null.
    serializer.endTag("", elementName);
	
  }
}
