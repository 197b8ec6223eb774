/*
 * Returns the successors of the given node in a Guava Network as an Iterable.
 */
package unnamed;

import com.google.common.graph.Network;

public abstract class NetworkHelper {
    public static Iterable successors(Network network, Object obj) {
        return network.successors(obj);
    }
}
