/*
 * Reads a VocalScoreResponse.VocalScoreResponseSentenceScores element into a new object. A map
 * links child tag names to binders, and each binder parses the following text event into
 * startTime, endTime or score. fromXml drives the shared parser event by event, sends matching
 * start tags to their binders and returns at the end tag named by start, or at the end of the
 * document.
 */
package com.tencent.cos.xml.model.ci.ai;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VocalScoreResponse$VocalScoreResponseSentenceScores$$XmlAdapter extends IXmlAdapter<VocalScoreResponse.VocalScoreResponseSentenceScores> {


    /**
     * Built per instance by the initializer. Lookups are exact string matches, so a child tag that
     * differs only in case finds no binder and is ignored.
     */
    private HashMap<String, ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores>> childElementBinders;

    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores> StartTimechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseSentenceScores object, String name) throws IOException, XmlPullParserException {
                // Calls next() once to reach the element's text. After this binder returns, the
                // outer loop's next() lands on the child's end tag, which normally does not match
                // start.
                parser.next();
                object.startTime = Float.parseFloat(parser.getText());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), StartTimechildElementBinder);
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores> EndTimechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseSentenceScores object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.endTime = Float.parseFloat(parser.getText());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), EndTimechildElementBinder);
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores> ScorechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseSentenceScores object, String name) throws IOException, XmlPullParserException {
                parser.next();
                // Text "72" sets score to 72. Decimal or non-numeric text throws
                // NumberFormatException out of fromXml, leaving no partial object for the caller.
                object.score = Integer.parseInt(parser.getText());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), ScorechildElementBinder);
    }


    @Override
    public VocalScoreResponse.VocalScoreResponseSentenceScores fromXml(XmlPullParser parser, String start) throws IOException, XmlPullParserException {
        VocalScoreResponse.VocalScoreResponseSentenceScores object = new VocalScoreResponse.VocalScoreResponseSentenceScores();
        int eventType = parser.getEventType();
        // The loop begins at whatever event the caller left the parser on, usually the start tag
        // of this element itself, which has no binder of its own.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<VocalScoreResponse.VocalScoreResponseSentenceScores> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A closing tag equal to start ignoring case ends the parse, so
                    // "SENTENCESCORES" would match "SentenceScores".
                    if ((start == null ? StringDecoder._se_v1("").intern() : start).equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Only reached if the document ends first. Fields whose tags never appeared keep their
        // default values.
        return object;
    }

}
