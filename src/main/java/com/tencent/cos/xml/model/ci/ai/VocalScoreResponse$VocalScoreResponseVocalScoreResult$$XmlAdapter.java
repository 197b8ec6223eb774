/*
 * Reads a VocalScoreResponse.VocalScoreResponseVocalScoreResult, whose two child elements are
 * whole sub-objects rather than text. Each binder hands the shared parser to QCloudXml.fromXml
 * with a target class and a decoded tag name, and the result is stored in pitchScore or
 * rhythemScore. The nested call consumes the child element. Control then returns to this loop,
 * which advances and keeps scanning until the end tag matching start.
 */
package com.tencent.cos.xml.model.ci.ai;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.ChildElementBinder;
import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VocalScoreResponse$VocalScoreResponseVocalScoreResult$$XmlAdapter extends IXmlAdapter<VocalScoreResponse.VocalScoreResponseVocalScoreResult> {


    private HashMap<String, ChildElementBinder<VocalScoreResponse.VocalScoreResponseVocalScoreResult>> childElementBinders;

    {
        childElementBinders = new HashMap<>();
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseVocalScoreResult> PitchScorechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseVocalScoreResult>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseVocalScoreResult object, String name) throws IOException, XmlPullParserException {
                // The parser is still on the child's start tag when it is passed on. Whatever
                // position QCloudXml.fromXml leaves it in is where this loop resumes.
                object.pitchScore = QCloudXml.fromXml(parser, VocalScoreResponse.VocalScoreResponsePitchScore.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), PitchScorechildElementBinder);
        ChildElementBinder<VocalScoreResponse.VocalScoreResponseVocalScoreResult> RhythemScorechildElementBinder = new ChildElementBinder<VocalScoreResponse.VocalScoreResponseVocalScoreResult>() {
            @Override
            public void fromXml(XmlPullParser parser, VocalScoreResponse.VocalScoreResponseVocalScoreResult object, String name) throws IOException, XmlPullParserException {
                // If this element appears twice, the second parse replaces the first rhythemScore.
                object.rhythemScore = QCloudXml.fromXml(parser, VocalScoreResponse.VocalScoreResponseRhythemScore.class, StringDecoder._se_v1("").intern());
            }
        };
        childElementBinders.put(StringDecoder._se_v1("").intern(), RhythemScorechildElementBinder);
    }


    @Override
    public VocalScoreResponse.VocalScoreResponseVocalScoreResult fromXml(XmlPullParser parser, String start) throws IOException, XmlPullParserException {
        VocalScoreResponse.VocalScoreResponseVocalScoreResult object = new VocalScoreResponse.VocalScoreResponseVocalScoreResult();
        int eventType = parser.getEventType();
        // Child tags without a binder are not skipped as a block: their inner tags are still
        // checked against the map.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    ChildElementBinder<VocalScoreResponse.VocalScoreResponseVocalScoreResult> childElementBinder = childElementBinders.get(name);
                    if (childElementBinder != null) {
                        childElementBinder.fromXml(parser, object, null);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Because the match ignores case, a nested end tag with the same name as start
                    // in any case would end this parse early.
                    if ((start == null ? StringDecoder._se_v1("").intern() : start).equalsIgnoreCase(parser.getName())) {
                        return object;
                    }
                    break;
            }
            eventType = parser.next();
        }
        // Reached only at the end of the document without a matching end tag.
        return object;
    }

}
