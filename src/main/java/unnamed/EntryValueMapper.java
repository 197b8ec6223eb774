package unnamed;

import com.owen.im.racing.model.NodeInfo;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** RacingCache.groupAndSort：把分组项映射为其节点列表。 */
public final class EntryValueMapper implements Function<Map.Entry<Integer, List<NodeInfo>>, List<NodeInfo>> {
    @Override
    public List<NodeInfo> apply(Map.Entry<Integer, List<NodeInfo>> entry) {
        return entry.getValue();
    }
}
