/*
 * Bundles a track service, a parameter map and a string into one CLS producer Callback object;
 * each field is set once in the constructor and cannot be reassigned.
 */
package unnamed;

import com.tencent.qcloud.track.service.ClsTrackService;
import com.tencentcloudapi.cls.android.producer.Callback;

import java.util.Map;

public final class ClsTrackCallback implements Callback {
    public final ClsTrackService service;
    public final Map params;
    public final String value;

    public ClsTrackCallback(ClsTrackService clsTrackService, Map map, String str) {
        this.service = clsTrackService;
        this.params = map;
        this.value = str;
    }
}
