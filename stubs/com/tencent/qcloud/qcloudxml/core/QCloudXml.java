// Stand-in for Tencent COS's qcloudxml core (com.tencent.qcloud.qcloudxml, not served): finds a class's generated
// XML adapter by its name `<class>$$XmlAdapter` (binary class name, so nested classes too), keeps one per class,
// and hands the parser or serializer on to it. A class with no adapter is an IllegalStateException.
package com.tencent.qcloud.qcloudxml.core;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class QCloudXml {

    private static final Map<Class<?>, IXmlAdapter<?>> ADAPTERS = new ConcurrentHashMap<>();

    private QCloudXml() {
    }

    public static <T> T fromXml(XmlPullParser parser, Class<T> type, String name)
            throws IOException, XmlPullParserException {
        return adapterFor(type).fromXml(parser, name);
    }

    @SuppressWarnings("unchecked")
    public static <T> void toXml(XmlSerializer serializer, T value, String name)
            throws IOException, XmlPullParserException {
        if (value == null) {
            return;
        }
        ((IXmlAdapter<T>) adapterFor(value.getClass())).toXml(serializer, value, name);
    }

    @SuppressWarnings("unchecked")
    private static <T> IXmlAdapter<T> adapterFor(Class<T> type) {
        IXmlAdapter<?> adapter = ADAPTERS.get(type);
        if (adapter == null) {
            String adapterName = type.getName() + "$$XmlAdapter";
            try {
                adapter = (IXmlAdapter<?>) Class.forName(adapterName, true, type.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("no XML adapter " + adapterName, e);
            }
            IXmlAdapter<?> kept = ADAPTERS.putIfAbsent(type, adapter);
            if (kept != null) {
                adapter = kept;
            }
        }
        return (IXmlAdapter<T>) adapter;
    }
}
