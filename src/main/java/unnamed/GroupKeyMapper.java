package unnamed;

import com.owen.im.racing.model.NodeInfo;

import java.util.function.Function;

/** RacingCache.groupAndSort: the grouping key of a node (its weight). */
public final class GroupKeyMapper implements Function<NodeInfo, Integer> {
    @Override
    public Integer apply(NodeInfo nodeInfo) {
        return nodeInfo.getWeight();
    }
}
