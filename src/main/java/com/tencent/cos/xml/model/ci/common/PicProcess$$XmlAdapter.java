/*
 * Converts a PicProcess to and from XML, binding the boolean isPicInfo and the string processRule
 * to child elements. A map built in the constructor routes each child start tag to a binder.
 * fromXml stops at the wrapping element's end tag, and toXml writes both children inside that
 * wrapper.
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

public class PicProcess$$XmlAdapter extends IXmlAdapter<PicProcess>
{

  private HashMap<String, ChildElementBinder<PicProcess>> childElementBinders;

  public PicProcess$$XmlAdapter()
  {
    this.childElementBinders = new HashMap<String, ChildElementBinder<PicProcess>>();
    ChildElementBinder<PicProcess> bindered0 = new ChildElementBinder<PicProcess>() {
                @Override
                public void fromXml(XmlPullParser parser, PicProcess object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    // Boolean.parseBoolean returns true only for the text "true" in any letter
                    // case; any other text, or null, gives false, so a malformed value never
                    // throws here.
                    object.isPicInfo = Boolean.parseBoolean(parser.getText());
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered0);
    ChildElementBinder<PicProcess> bindered1 = new ChildElementBinder<PicProcess>() {
                @Override
                public void fromXml(XmlPullParser parser, PicProcess object, String name) throws IOException, XmlPullParserException {
                    parser.next();
                    object.processRule = parser.getText();
                }
            };
    this.childElementBinders.put(H9036c7ab._se_v1("").intern(), bindered1);
  }

  @Override
  public PicProcess fromXml(XmlPullParser parser, String elementName)
      throws IOException, XmlPullParserException
  {
    PicProcess object = new PicProcess();
    for (int eventType = parser.getEventType();
        eventType != XmlPullParser.END_DOCUMENT;
        eventType = parser.next()) {
        switch (eventType) {
            case XmlPullParser.START_TAG:
                String localName = parser.getName();
                ChildElementBinder<PicProcess> binder = childElementBinders.get(localName);
                if (binder != null) {
                    binder.fromXml(parser, object, null);
                }
                break;
            case XmlPullParser.END_TAG:
                // Parsing ends at the first end tag matching the requested or default element
                // name, ignoring case; without such a tag it runs to the end of the document.
                if ((elementName == null ? H9036c7ab._se_v1("").intern() : elementName).equalsIgnoreCase(parser.getName())) {
                    return object;
                }
                break;
            default:
        }
    }
    return object;
	
  }

  @Override
  public void toXml(XmlSerializer serializer, PicProcess object, String elementName)
      throws IOException, XmlPullParserException
  {
    // A null object produces no output at all.
    if ( object == null)
      return ;
    if (elementName == null) {
        elementName = H9036c7ab._se_v1("").intern();
    }

    serializer.startTag("", elementName);


    // isPicInfo is written with no null check, so this element always appears, holding the text
    // String.valueOf gives for the field, which parseBoolean reads back on the next parse.
    String itemName0 = H9036c7ab._se_v1("").intern();
    serializer.startTag("", itemName0);
    serializer.text(String.valueOf(object.isPicInfo));
    serializer.endTag("", itemName0);

    // processRule is left out entirely when null, so only the isPicInfo child is written in that
    // case.
    if (object.processRule != null) {
        String itemName1 = H9036c7ab._se_v1("").intern();
        serializer.startTag("", itemName1);
        serializer.text(String.valueOf(object.processRule));
        serializer.endTag("", itemName1);
    }

    serializer.endTag("", elementName);
	
  }
}
