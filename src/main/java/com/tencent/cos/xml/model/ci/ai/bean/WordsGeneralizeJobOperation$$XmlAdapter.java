/*
 * Writes a WordsGeneralizeJobOperation as XML, overriding only toXml, so it serializes and does
 * not read. Inside a wrapper element it writes the nested wordsGeneralize through QCloudXml.toXml,
 * then userData, then jobLevel.
 */
package com.tencent.cos.xml.model.ci.ai.bean;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.qcloud.qcloudxml.core.IXmlAdapter;
import com.tencent.qcloud.qcloudxml.core.QCloudXml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class WordsGeneralizeJobOperation$$XmlAdapter extends IXmlAdapter<WordsGeneralizeJobOperation> {
    @Override
    public void toXml(XmlSerializer serializer, WordsGeneralizeJobOperation wordsGeneralizeJobOperation, String tagName) throws IOException, XmlPullParserException {
        // A null operation produces no output at all.
        if (wordsGeneralizeJobOperation == null) {
            return;
        }
        if (tagName == null) {
            tagName = StringDecoder.decode("").intern();
        }
        serializer.startTag("", tagName);
        WordsGeneralize wordsGeneralize = wordsGeneralizeJobOperation.wordsGeneralize;
        if (wordsGeneralize != null) {
            // The nested element's name comes from the decoded tag passed here, not from tagName.
            QCloudXml.toXml(serializer, wordsGeneralize, StringDecoder.decode("").intern());
        }

        if (wordsGeneralizeJobOperation.userData != null) {
            String tag = StringDecoder.decode("").intern();
            serializer.startTag("", tag);
            serializer.text(String.valueOf(wordsGeneralizeJobOperation.userData));
            serializer.endTag("", tag);
        }
        // jobLevel is written on every call with no null check, after the optional userData
        // element.
        String tag = StringDecoder.decode("").intern();
        serializer.startTag("", tag);
        serializer.text(String.valueOf(wordsGeneralizeJobOperation.jobLevel));
        serializer.endTag("", tag);

        serializer.endTag("", tagName);
    }
}
