/*
 * Converts a MediaInfoStreamVideo to and from XML, field by field, for the qcloudxml adapter
 * framework. An instance initializer fills childElementBinders with one binder for each of the 27
 * string fields, each keyed by an element name that StringDecoder._se_v1 returns. fromXml walks
 * the pull parser's events, hands each recognised start tag to its binder, and stops at the
 * wrapper's end tag. toXml does the reverse: it writes a wrapper element holding one text child
 * for each non-null field, in a fixed order. Both directions keep every value as raw text, so no
 * number or flag is parsed or checked at this layer.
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

/**
 * fromXml builds a fresh result object on every call, and between calls the adapter keeps nothing
 * but the binder map.
 */
public class MediaInfoStreamVideo$$XmlAdapter extends IXmlAdapter<MediaInfoStreamVideo> {
    /**
     * Maps a child element name to the binder that stores that element's text. The initializer
     * below fills it once, and after that fromXml only reads it; a start tag whose name is not a
     * key is skipped.
     */
    private HashMap<String, ChildElementBinder<MediaInfoStreamVideo>> childElementBinders =
            new HashMap<String, ChildElementBinder<MediaInfoStreamVideo>>();

    {
        // Every binder here uses the same two steps. parser.next() leaves the child's START_TAG,
        // and getText() copies the text of the event it lands on into the field. This assumes the
        // text comes directly after the start tag. For an empty element the next event is the
        // END_TAG, and XmlPullParser's getText gives null for tag events, so the field stays null.
        ChildElementBinder<MediaInfoStreamVideo> index
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                // Must come before getText, because on the START_TAG itself getText does not
                // return the element's content.
                parser.next();
                object.index = parser.getText();
            }
        };
        // The key is looked up later with HashMap equality against parser.getName(), so matching
        // relies on equals, not on the interned instance.
        childElementBinders.put(StringDecoder._se_v1("").intern(),index);

        ChildElementBinder<MediaInfoStreamVideo> codecName
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.codecName = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),codecName);

        ChildElementBinder<MediaInfoStreamVideo> codecLongName
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.codecLongName = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),codecLongName);

        // Stored exactly as received; any rational or fractional form of the value is left for
        // callers to interpret.
        ChildElementBinder<MediaInfoStreamVideo> codecTimeBase
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.codecTimeBase = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),codecTimeBase);

        ChildElementBinder<MediaInfoStreamVideo> codecTagString
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.codecTagString = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),codecTagString);

        ChildElementBinder<MediaInfoStreamVideo> codecTag
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.codecTag = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),codecTag);

        ChildElementBinder<MediaInfoStreamVideo> colorPrimaries
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.colorPrimaries = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),colorPrimaries);

        ChildElementBinder<MediaInfoStreamVideo> colorRange
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.colorRange = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),colorRange);

        ChildElementBinder<MediaInfoStreamVideo> colorTransfer
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.colorTransfer = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),colorTransfer);

        ChildElementBinder<MediaInfoStreamVideo> profile
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.profile = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),profile);

        // Dimensions stay text, so a height of 1080 is held as the string "1080". Callers that
        // need arithmetic must parse it and handle non-numeric input themselves.
        ChildElementBinder<MediaInfoStreamVideo> height
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.height = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),height);

        ChildElementBinder<MediaInfoStreamVideo> width
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.width = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),width);

        // No boolean conversion happens, so any text in this element is accepted and stored as it
        // is.
        ChildElementBinder<MediaInfoStreamVideo> hasBFrame
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.hasBFrame = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),hasBFrame);

        ChildElementBinder<MediaInfoStreamVideo> refFrames
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.refFrames = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),refFrames);

        // A ratio written as 16:9 is kept as that exact string; nothing splits or reduces it.
        ChildElementBinder<MediaInfoStreamVideo> sar
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.sar = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),sar);

        ChildElementBinder<MediaInfoStreamVideo> dar
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.dar = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),dar);

        ChildElementBinder<MediaInfoStreamVideo> pixFormat
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.pixFormat = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),pixFormat);

        ChildElementBinder<MediaInfoStreamVideo> fieldOrder
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.fieldOrder = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),fieldOrder);

        ChildElementBinder<MediaInfoStreamVideo> level
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.level = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),level);

        // Frame rates arrive as text, so a value such as 29.97 keeps its exact digits with no
        // floating-point rounding here.
        ChildElementBinder<MediaInfoStreamVideo> fps
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.fps = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),fps);

        ChildElementBinder<MediaInfoStreamVideo> avgFps
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.avgFps = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),avgFps);

        ChildElementBinder<MediaInfoStreamVideo> timebase
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.timebase = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),timebase);

        // Times keep whatever units and precision the XML carries, because nothing converts them.
        ChildElementBinder<MediaInfoStreamVideo> startTime
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.startTime = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),startTime);

        ChildElementBinder<MediaInfoStreamVideo> duration
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.duration = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),duration);

        // A bitrate too large for int or long cannot overflow here, since it is never converted to
        // a number.
        ChildElementBinder<MediaInfoStreamVideo> bitrate
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.bitrate = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),bitrate);

        // The same holds for frame counts: they are stored as text and never converted.
        ChildElementBinder<MediaInfoStreamVideo> numFrames
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.numFrames = parser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(),numFrames);

        ChildElementBinder<MediaInfoStreamVideo> language
                = new ChildElementBinder<MediaInfoStreamVideo>() {
            @Override
            public void fromXml(XmlPullParser parser, MediaInfoStreamVideo object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.language = parser.getText();
            }
        };
        // Instance initializers run before the constructor returns, so the map is complete before
        // any fromXml call can use it.
        childElementBinders.put(StringDecoder._se_v1("").intern(),language);

    }

    /**
     * Starts from whatever event the parser is currently on, so the caller must place it at or
     * before the wrapper's START_TAG. Returns a new object in which only the fields whose elements
     * were seen are set.
     */
    @Override
    public MediaInfoStreamVideo fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        MediaInfoStreamVideo object = new MediaInfoStreamVideo();
        int eventType;
        eventType = parser.getEventType();
        // Visits every event, including those inside unrecognised elements, so a known child name
        // nested deeper still fills its field. If the wrapper's end tag never comes, the loop runs
        // to END_DOCUMENT.
        while (eventType != XmlPullParser.END_DOCUMENT){
            switch (eventType){
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // If a child element repeats, its binder runs again and the last occurrence
                    // overwrites the earlier value.
                    ChildElementBinder childElementBinder
                            = childElementBinders.get(name);
                    if(childElementBinder != null){
                        // The third argument is passed as null, and none of the binders above read
                        // it. After this call the parser sits on the child's text event, and the
                        // next() at the bottom of the loop moves it on to the child's END_TAG.
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A null tagName falls back to the name StringDecoder._se_v1 returns here. The
                    // name is resolved again on every END_TAG event.
                    String endTag = tagName == null ? StringDecoder._se_v1("").intern() : tagName;
                    // The match ignores case and checks only the name, not the nesting depth, so
                    // the first end tag with this name at any level ends the parse. End tags of
                    // children with other names simply fall through to the next event.
                    if(endTag.equalsIgnoreCase(parser.getName())){
                        return object;
                    }
                    break;
            }
            // This single advance is enough because a binder consumes exactly one event, the text,
            // so the loop next meets the child's END_TAG, which passes harmlessly unless its name
            // matches endTag.
            eventType = parser.next();
        }
        // Reached only when END_DOCUMENT comes before the wrapper's end tag, for example with
        // truncated input. The fields read so far are returned instead of an error being raised.
        return object;
    }

    /**
     * Writes one wrapper element whose children follow the order of the checks below. fromXml
     * looks children up by name, so it reads them back in any order.
     */
    @Override
    public void toXml(XmlSerializer serializer, MediaInfoStreamVideo object, String tagName) throws IOException, XmlPullParserException {
        // A null object produces no output at all, not even an empty wrapper, and leaves the
        // serializer untouched.
        if(object == null){
            return;
        }
        // Reassigning the parameter matters: the final endTag must use this same resolved name,
        // since XmlSerializer rejects an end tag that does not match the open one.
        tagName =  tagName == null ? StringDecoder._se_v1("").intern() : tagName;
        serializer.startTag("", tagName);
        // Null fields are left out entirely, which matches fromXml leaving a field null when its
        // element is absent. An empty string is still written, but an element without text reads
        // back as null, so an empty string comes back as null.
        if(object.index != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            // The field is already a String, so String.valueOf changes nothing here.
            // XmlSerializer.text escapes markup characters such as < and & in the written text.
            serializer.text(String.valueOf(object.index));
            serializer.endTag("", childTagName);
        }
        if(object.codecName != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.codecName));
            serializer.endTag("", childTagName);
        }
        if(object.codecLongName != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.codecLongName));
            serializer.endTag("", childTagName);
        }
        if(object.codecTimeBase != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.codecTimeBase));
            serializer.endTag("", childTagName);
        }
        if(object.codecTagString != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.codecTagString));
            serializer.endTag("", childTagName);
        }
        if(object.codecTag != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.codecTag));
            serializer.endTag("", childTagName);
        }
        if(object.colorPrimaries != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.colorPrimaries));
            serializer.endTag("", childTagName);
        }
        if(object.colorRange != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.colorRange));
            serializer.endTag("", childTagName);
        }
        if(object.colorTransfer != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.colorTransfer));
            serializer.endTag("", childTagName);
        }
        if(object.profile != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.profile));
            serializer.endTag("", childTagName);
        }
        // The order of these blocks is the order of the children in the output. Moving one changes
        // the document produced, though not what fromXml reads back.
        if(object.height != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.height));
            serializer.endTag("", childTagName);
        }
        if(object.width != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.width));
            serializer.endTag("", childTagName);
        }
        if(object.hasBFrame != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.hasBFrame));
            serializer.endTag("", childTagName);
        }
        if(object.refFrames != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.refFrames));
            serializer.endTag("", childTagName);
        }
        if(object.sar != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.sar));
            serializer.endTag("", childTagName);
        }
        if(object.dar != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.dar));
            serializer.endTag("", childTagName);
        }
        if(object.pixFormat != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.pixFormat));
            serializer.endTag("", childTagName);
        }
        if(object.fieldOrder != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.fieldOrder));
            serializer.endTag("", childTagName);
        }
        if(object.level != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.level));
            serializer.endTag("", childTagName);
        }
        if(object.fps != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.fps));
            serializer.endTag("", childTagName);
        }
        if(object.avgFps != null){
            String childTagName = StringDecoder._se_v1("").intern();
            serializer.startTag("", childTagName);
            serializer.text(String.valueOf(object.avgFps));
            serializer.endTag("", childTagName);
        }
        // From here on, each block calls StringDecoder._se_v1 separately for its start and end
        // tags instead of keeping the name in childTagName as the blocks above do. The serializer
        // still needs both calls to yield the same name.
        if(object.timebase != null){
            serializer.startTag("", StringDecoder._se_v1("").intern());
            serializer.text(String.valueOf(object.timebase));
            serializer.endTag("", StringDecoder._se_v1("").intern());
        }
        if(object.startTime != null){
            serializer.startTag("", StringDecoder._se_v1("").intern());
            serializer.text(String.valueOf(object.startTime));
            serializer.endTag("", StringDecoder._se_v1("").intern());
        }
        if(object.duration != null){
            serializer.startTag("", StringDecoder._se_v1("").intern());
            serializer.text(String.valueOf(object.duration));
            serializer.endTag("", StringDecoder._se_v1("").intern());
        }
        if(object.bitrate != null){
            serializer.startTag("", StringDecoder._se_v1("").intern());
            serializer.text(String.valueOf(object.bitrate));
            serializer.endTag("", StringDecoder._se_v1("").intern());
        }
        if(object.numFrames != null){
            serializer.startTag("", StringDecoder._se_v1("").intern());
            serializer.text(String.valueOf(object.numFrames));
            serializer.endTag("", StringDecoder._se_v1("").intern());
        }
        // This is the last child written; the wrapper is closed right after it.
        if(object.language != null){
            serializer.startTag("", StringDecoder._se_v1("").intern());
            serializer.text(String.valueOf(object.language));
            serializer.endTag("", StringDecoder._se_v1("").intern());
        }
        // Closes the wrapper with the resolved tagName, which returns the serializer to the depth
        // it had before this call.
        serializer.endTag("", tagName);
    }

}
