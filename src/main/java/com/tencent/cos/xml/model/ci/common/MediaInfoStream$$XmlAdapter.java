/*
 * Converts a MediaInfoStream to and from XML; the element holds repeated video, audio and subtitle
 * children, and each child is handled by its own type's adapter through QCloudXml. fromXml runs
 * the same pull loop as MediaInfoFormat$$XmlAdapter. Each known child START_TAG goes to a binder
 * that creates the matching list on first use and appends one parsed item, so items of one kind
 * keep their document order. toXml writes all video items first, then all audio items, then all
 * subtitle items.
 */
package com.tencent.cos.xml.model.ci.common;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MediaInfoStream$$XmlAdapter extends IXmlAdapter<MediaInfoStream> {

    /**
     * Maps a child element name to the binder that parses it into one list entry. Only the
     * constructor fills it.
     */
    private HashMap<String, ChildElementBinder<MediaInfoStream>> childElementBinders;

    public MediaInfoStream$$XmlAdapter() {
        childElementBinders = new HashMap<String, ChildElementBinder<MediaInfoStream>>();
        ChildElementBinder childElementBinder;

        childElementBinder = new ChildElementBinder<MediaInfoStream>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStream object, String name) throws IOException, XmlPullParserException {
                // The list is created on the first matching element, so a stream with no video
                // children leaves video null instead of an empty list.
                if(object.video == null){
                    object.video = new ArrayList<MediaInfoStreamVideo>();
                }
                // QCloudXml.fromXml receives the parser on the child's START_TAG, the target class
                // and a tag name from StringDecoder. It returns one parsed item, which is appended
                // even when it is null.
                MediaInfoStreamVideo item = QCloudXml.fromXml(parser, MediaInfoStreamVideo.class, StringDecoder._se_v1("").intern());
                object.video.add(item);
            }
        };
        // The key is the child name from StringDecoder. Lookups in fromXml compare it exactly,
        // case included.
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoStream>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStream object, String name) throws IOException, XmlPullParserException {
                if(object.audio == null){
                    object.audio = new ArrayList<MediaInfoStreamAudio>();
                }
                MediaInfoStreamAudio item = QCloudXml.fromXml(parser, MediaInfoStreamAudio.class, StringDecoder._se_v1("").intern());
                object.audio.add(item);
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);

        childElementBinder = new ChildElementBinder<MediaInfoStream>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStream object, String name) throws IOException, XmlPullParserException {
                if(object.subtitle == null){
                    object.subtitle = new ArrayList<MediaInfoStreamSubtitle>();
                }
                MediaInfoStreamSubtitle item = QCloudXml.fromXml(parser, MediaInfoStreamSubtitle.class, StringDecoder._se_v1("").intern());
                object.subtitle.add(item);
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), childElementBinder);
    }

    @Override
    public MediaInfoStream fromXml(XmlPullParser parser, String currentTagName) throws IOException, XmlPullParserException {

        // A new object is built on every call. Lists for kinds that never appear are left as
        // MediaInfoStream sets them.
        MediaInfoStream object = new MediaInfoStream();

        int eventType = parser.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    // Children without a binder are passed over event by event. This adapter
                    // parses nothing directly; all content comes through the three binders.
                    ChildElementBinder<MediaInfoStream> binder = childElementBinders.get(tagName);
                        if(binder != null){
                            binder.fromXml(parser, object, null);
                            break;
                        }
                    break;
                case XmlPullParser.END_TAG:
                    // The closing name is either the caller's or a StringDecoder default. It is
                    // compared ignoring case, and the first matching END_TAG ends the call.
                    String endTagName = currentTagName == null ? StringDecoder._se_v1("").intern() : currentTagName;
                    if(endTagName.equalsIgnoreCase(parser.getName())){
                        return object;
                    }
                    break;
            }

            eventType = parser.next();
        }

        // This line is reached only if the document ends before the closing tag, and the partial
        // object is returned.
        return object;
    }

    @Override
    public void toXml(XmlSerializer serializer, MediaInfoStream object, String tag) throws IOException, XmlPullParserException {

        // A null object writes nothing, not even the wrapper element.
        if(object == null){
            return;
        }

        // The wrapper is named by the caller's tag or a StringDecoder default.
        tag = (tag == null) ? StringDecoder._se_v1("").intern() : tag;

        serializer.startTag("", tag);

        // Items go directly under the wrapper with no per-list element, so a null list and an
        // empty list both write nothing. Lists are walked by index in order.
        if(object.video != null){
            for(int index = 0; index < object.video.size(); index++){
                MediaInfoStreamVideo item = object.video.get(index);
                // Each item is written by its own type's adapter as a child named by the
                // StringDecoder tag.
                QCloudXml.toXml(serializer, item, StringDecoder._se_v1("").intern());
            }
        }

        if(object.audio != null){
            for(int index = 0; index < object.audio.size(); index++){
                MediaInfoStreamAudio item = object.audio.get(index);
                QCloudXml.toXml(serializer, item, StringDecoder._se_v1("").intern());
            }
        }

        if(object.subtitle != null){
            for(int index = 0; index < object.subtitle.size(); index++){
                MediaInfoStreamSubtitle item = object.subtitle.get(index);
                QCloudXml.toXml(serializer, item, StringDecoder._se_v1("").intern());
            }
        }

        // This closes the wrapper opened above, after all three lists have been written.
        serializer.endTag("", tag);
    }
}
