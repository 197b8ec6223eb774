// Stand-in for Tencent COS's qcloudxml core (com.tencent.qcloud.qcloudxml, not served): the base of the generated
// XML binders `<class>$$XmlAdapter`, each of which reads its class from an XML pull parser and/or writes it to an
// XML serializer. `name` is the element's tag (null: the adapter's own). A binder that leaves out one direction
// can't do it.
package com.tencent.qcloud.qcloudxml.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class IXmlAdapter<T> {

    public T fromXml(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        throw new UnsupportedOperationException(getClass().getName() + " reads no XML");
    }

    public void toXml(XmlSerializer serializer, T value, String name) throws IOException, XmlPullParserException {
        throw new UnsupportedOperationException(getClass().getName() + " writes no XML");
    }
}
