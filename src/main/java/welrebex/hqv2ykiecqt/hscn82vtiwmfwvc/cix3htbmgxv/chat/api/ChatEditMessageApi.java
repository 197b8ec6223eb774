/*
 * Builds a request that posts a ready-made protobuf payload. The constructor sets the path from
 * StringDecoder, marks the parameters as JSON and stores the given ByteString as the raw body, so
 * callers only need to construct it.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.api;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.ByteString;
import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

public class ChatEditMessageApi extends RequestParams {
    public ChatEditMessageApi(ByteString b){
        setPath(StringDecoder._se_v1("").intern());
        setParaType(ParamType.JSON);
        setBytesBody(b);
    }
}
