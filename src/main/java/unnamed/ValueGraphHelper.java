/*
 * Returns the successors of a node in a Guava ValueGraph as an Iterable.
 */
package unnamed;

import com.google.common.graph.ValueGraph;

public abstract class ValueGraphHelper {
    public static Iterable successors(ValueGraph valueGraph, Object obj) {
        return valueGraph.successors(obj);
    }
}
