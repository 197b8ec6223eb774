/*
 * Parses a CompleteMultipartUploadResult from XML. Three string fields are read as element text.
 * imageInfo and callbackResult are built by handing the parser to QCloudXml.fromXml for ImageInfo
 * and CallbackResult. The processResults binder runs its own inner event loop that adds a
 * PicObject to a list for each start tag until a decoded closing tag. The outer fromXml dispatches
 * start tags through childElementBinders and returns at the closing tag of the enclosing element.
 * There is no writer in this adapter.
 */
package com.tencent.cos.xml.model.tag;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.cos.xml.model.tag.pic.ImageInfo;
import com.tencent.cos.xml.model.tag.pic.PicObject;
import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CompleteMultipartUploadResult$$XmlAdapter extends IXmlAdapter<CompleteMultipartUploadResult> {

    /**
     * Holds the six binders below, keyed by decoded element names with case-sensitive lookup.
     */
    private HashMap<String, ChildElementBinder<CompleteMultipartUploadResult>> childElementBinders = new HashMap<>();

    {
        ChildElementBinder<CompleteMultipartUploadResult> key_ChildElementBinder = new ChildElementBinder<CompleteMultipartUploadResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CompleteMultipartUploadResult completeMultipartUploadResult, String name) throws IOException, XmlPullParserException {
                // Moves from the start tag onto its content before storing the text. The key,
                // location and eTag binders all share this shape.
                xmlParser.next();
                completeMultipartUploadResult.key = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), key_ChildElementBinder);
        ChildElementBinder<CompleteMultipartUploadResult> location_ChildElementBinder = new ChildElementBinder<CompleteMultipartUploadResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CompleteMultipartUploadResult completeMultipartUploadResult, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                completeMultipartUploadResult.location = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), location_ChildElementBinder);
        ChildElementBinder<CompleteMultipartUploadResult> eTag_ChildElementBinder = new ChildElementBinder<CompleteMultipartUploadResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CompleteMultipartUploadResult completeMultipartUploadResult, String name) throws IOException, XmlPullParserException {
                xmlParser.next();
                completeMultipartUploadResult.eTag = xmlParser.getText();
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), eTag_ChildElementBinder);
        ChildElementBinder<CompleteMultipartUploadResult> imageInfo_ChildElementBinder = new ChildElementBinder<CompleteMultipartUploadResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CompleteMultipartUploadResult completeMultipartUploadResult, String name) throws IOException, XmlPullParserException {
                // The parser is passed still on the start tag, and the delegated parse consumes
                // everything up to its own closing tag.
                completeMultipartUploadResult.imageInfo = QCloudXml.fromXml(xmlParser, ImageInfo.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), imageInfo_ChildElementBinder);
        ChildElementBinder<CompleteMultipartUploadResult> processResults_ChildElementBinder = new ChildElementBinder<CompleteMultipartUploadResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CompleteMultipartUploadResult completeMultipartUploadResult, String name) throws IOException, XmlPullParserException {
                // The list is created only once and then kept. If the container element appears
                // more than once, later items are appended to the same list instead of replacing
                // it.
                if (completeMultipartUploadResult.processResults == null) {
                    completeMultipartUploadResult.processResults = new ArrayList<>();
                }
                // The inner loop begins on the event the outer loop dispatched on, which is a
                // start tag.
                int type = xmlParser.getEventType();
                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            // Each start tag seen, beginning with the current one, adds one
                            // PicObject parsed from that position. The delegated parse returns on
                            // a closing tag, and the next() below steps past it.
                            completeMultipartUploadResult.processResults.add(QCloudXml.fromXml(xmlParser, PicObject.class, StringDecoder._se_v1("").intern()));
                            break;
                        case XmlPullParser.END_TAG:
                            // The stop name is a decoded constant, not the name parameter, which
                            // is always null from the outer loop. Matching ignores case.
                            String des = StringDecoder._se_v1("").intern();
                            if (des.equalsIgnoreCase(xmlParser.getName())) {
                                // Returning here leaves the parser on the container's end tag, so
                                // the outer loop's next() resumes after the whole list.
                                return;
                            }
                    }
                    // An END_TAG that does not match the stop name falls through to here and is
                    // stepped over.
                    type = xmlParser.next();
                }
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), processResults_ChildElementBinder);
        ChildElementBinder<CompleteMultipartUploadResult> callbackResult_ChildElementBinder = new ChildElementBinder<CompleteMultipartUploadResult>() {
            @Override
            public void fromXml(XmlPullParser xmlParser, CompleteMultipartUploadResult completeMultipartUploadResult, String name) throws IOException, XmlPullParserException {
                // Same delegation pattern as imageInfo. The nested CallbackResult parse also
                // handles its own nested error element.
                completeMultipartUploadResult.callbackResult = QCloudXml.fromXml(xmlParser, CallbackResult.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), callbackResult_ChildElementBinder);
    }

    @Override
    public CompleteMultipartUploadResult fromXml(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        // Unset fields stay null; in particular, processResults stays null rather than empty when
        // no such container appears.
        CompleteMultipartUploadResult completeMultipartUploadResult = new CompleteMultipartUploadResult();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    // Dispatch is by exact name, so a binder for a nested list or object only runs
                    // when its container tag is reached at this level of scanning.
                    ChildElementBinder<CompleteMultipartUploadResult> childElementBinder = childElementBinders.get(tag);
                    if (childElementBinder != null) {
                        // 仅处理已注册的子标签
                        childElementBinder.fromXml(parser, completeMultipartUploadResult, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A null tagName falls back to a decoded default. Because nested parses stop
                    // on their own closing tags, only an end tag equal to this name, ignoring
                    // case, ends the result.
                    String des = tagName == null ? StringDecoder._se_v1("").intern() : tagName;
                    if (des.equalsIgnoreCase(parser.getName())) {
                        return completeMultipartUploadResult;
                    }
            }
            eventType = parser.next();
        }
        // Reached only at END_DOCUMENT, returning whatever was parsed before the input ended.
        return completeMultipartUploadResult;
    }

}
