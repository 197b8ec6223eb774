// Stand-in for Tencent COS's qcloudxml core (com.tencent.qcloud.qcloudxml, not served): reads one child element,
// at the parser's current start tag, into a field of the object that an XML adapter is filling.
package com.tencent.qcloud.qcloudxml.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface ChildElementBinder<T> {

    void fromXml(XmlPullParser parser, T object, String name) throws IOException, XmlPullParserException;
}
