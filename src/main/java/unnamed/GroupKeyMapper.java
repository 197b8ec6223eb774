package unnamed;

import com.owen.im.racing.model.NodeInfo;

import java.util.function.Function;

/** RacingCache.groupAndSort：节点的分组键（其权重）。 */
public final class GroupKeyMapper implements Function<NodeInfo, Integer> {
    @Override
    public Integer apply(NodeInfo nodeInfo) {
        return nodeInfo.getWeight();
    }
}
