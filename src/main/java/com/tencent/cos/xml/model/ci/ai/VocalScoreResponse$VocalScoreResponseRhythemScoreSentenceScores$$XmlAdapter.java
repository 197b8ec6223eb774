/*
 * Builds a VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores from a pull-parser
 * stream, using a map from child tag names to binders that each read one numeric text value into a
 * field. fromXml starts at the parser's current event and passes each start tag that has a binder
 * to that binder. It stops at the end tag that matches start. The loop and the binders share one
 * parser, so each binder leaves it on the text event and the loop's own next() moves past it.
 */
package com.tencent.cos.xml.model.ci.ai;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VocalScoreResponse$VocalScoreResponseRhythemScoreSentenceScores$$XmlAdapter extends IXmlAdapter<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores> {


    /**
     * Keyed by exact, case-sensitive tag name. Each adapter instance fills its own map once in the
     * initializer below and only reads it after that.
     */
    private HashMap<String, ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores>> childElementBinders;

    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores> StartTimechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores object, String name) throws IOException, XmlPullParserException {
                // Steps from the child's start tag to its text. Float.parseFloat turns "1.25" into
                // 1.25f, but text such as "abc" throws NumberFormatException, and that aborts the
                // whole parse.
                parser.next();
                object.startTime = Float.parseFloat(parser.getText());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), StartTimechildElementBinder);
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores> EndTimechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores object, String name) throws IOException, XmlPullParserException {
                parser.next();
                object.endTime = Float.parseFloat(parser.getText());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), EndTimechildElementBinder);
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores> ScorechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores object, String name) throws IOException, XmlPullParserException {
                parser.next();
                // Integer.parseInt takes only whole numbers: "85" gives 85, while "85.5" throws
                // NumberFormatException.
                object.score = Integer.parseInt(parser.getText());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), ScorechildElementBinder);
    }


    @Override
    public VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores fromXml(XmlPullParser parser, String start) throws IOException, XmlPullParserException {
        VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores object = new VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores();
        int eventType = parser.getEventType();
        // A start tag with no binder is skipped, but its children are still visited, so a nested
        // tag whose name has a binder is read into this same object.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<VocalScoreResponse.VocalScoreResponseRhythemScoreSentenceScores> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Unlike the binder lookup, this match ignores case. When start is null, the
                    // decoded default name is compared instead.
                    if ((start == null ? StringDecoder._se_v1("").intern() : start).equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return object;
    }

}
