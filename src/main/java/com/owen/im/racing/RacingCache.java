/*
 * Picks one server address from a list of nodes: a single valid node is returned directly, while
 * several are grouped by key, sorted, converted to host/port pairs and raced group by group over
 * TCP. resolve is the entry point; it stamps lastResolveTime, makes sure the thread pool is live,
 * and then calls the conversion, grouping and race helpers in that order. State shared across
 * calls is the singleton instance, the cached thread pool and the last resolve timestamp. An empty
 * string means no group produced a winner.
 */
package com.owen.im.racing;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.race.RaceTcpByECDHTask;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.owen.im.logger.SDKLogger;
import com.owen.im.racing.model.Domain;
import com.owen.im.racing.model.NodeInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import unnamed.EntryValueMapper;
import unnamed.GroupKeyMapper;

public class RacingCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public volatile static RacingCache instance;
    public static Object LOCK = new Object();
    public ExecutorService executor = Executors.newCachedThreadPool();

    public long lastResolveTime;
    public static RacingCache getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RacingCache();
                }
            }
        }
        return instance;
    }

    // 按组依次赛马，返回首个有结果的分组中最快的地址
    public final String raceDomains(List<List<Domain>> domains) {
        // Stays empty when the list has no groups or every group's race has no fastest result.
        String result = "";
        // One error entity is shared by every task in every group, and its TCP failure value is
        // handed to each executor.
        ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
        List<RaceTcpByECDHTask> raceTasks = new ArrayList<>();
        for (List<Domain> domain : domains) {
            // The task list is reused, so it is cleared to keep the previous group's tasks out of
            // this race.
            raceTasks.clear();
            for (Domain d : domain) {
                // Entries missing a host or port are skipped, so a group's task list can be
                // shorter than the group.
                if (TextUtils.isEmpty(d.getHost()) || TextUtils.isEmpty(d.getPort())) {
                    continue;
                }
                String url = String.format(StringDecoder._se_v1("").intern(), d.getHost(), d.getPort());
                raceTasks.add(new RaceTcpByECDHTask("", url, 1, connectErrorEntity));
            }
            // Each group's race is bounded by a 10 second timeout.
            RaceExecutor<RaceTcpResultEntity> eRaceExecutor = new RaceExecutor<>(
                    StringDecoder._se_v1("").intern(),
                    raceTasks,
                    10,
                    TimeUnit.SECONDS,
                    connectErrorEntity.getTcpFailure());
            EnhancedRaceResult<RaceTcpResultEntity> result1 = eRaceExecutor.executeRace();
            // The first group with a fastest result wins and later groups are never raced; for
            // example, with groups [A, B] and [C], C is tried only if neither A nor B wins.
            if (result1.getFastestResult() != null) {
                result = result1.getFastestResult().getUrl();
                break;
            }
        }
        return result;
    }

    /**
     * Buckets nodes by the key GroupKeyMapper yields, orders buckets by ascending key, which must
     * be Comparable, and keeps input order inside each bucket.
     */
    public final List<List<NodeInfo>> groupAndSort(List<NodeInfo> servers) {
        return servers.stream()
                // 1. 按条件分组
                .collect(Collectors.groupingBy(new GroupKeyMapper()))

                // 2. 直接在 entrySet() 上操作流
                .entrySet().stream()
                // 3. 按键排序
                .sorted(Map.Entry.comparingByKey())
                // 4. 映射为值 (List<NodeInfo>)
                .map(new EntryValueMapper())
                // 5. 收集结果
                .collect(Collectors.toList());
    }

    public final String raceGroups(List<List<Domain>> servers) {
        // Null or empty input returns an empty string without starting a race.
        if (servers == null || servers.isEmpty()) return "";
        return raceDomains(servers);
    }

    public final List<Domain> toDomains(List<NodeInfo> servers) {
        List<Domain> domains = new ArrayList<>();
        for (NodeInfo info : servers) {
            String url = info.getIp();
            // A scheme prefix is added when missing so java.net.URL can parse a bare address.
            if (!url.startsWith(StringDecoder._se_v1("").intern())) {
                url = StringDecoder._se_v1("").intern() + url;
            }
            URL u = null;
            try {
                u = new URL(url);
                // URL.getPort gives -1 when the address has no explicit port, so the Domain port
                // becomes "-1".
                Domain domain = new Domain(u.getHost(), String.valueOf(u.getPort()));
                domains.add(domain);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                SDKLogger.e(StringDecoder._se_v1("").intern() + e.getLocalizedMessage());
            }
        }
        return domains;
    }

    /**
     * Group order is kept and groups are converted one by one; a group whose entries all fail
     * becomes an empty list.
     */
    public final List<List<Domain>> toDomainGroups(List<List<NodeInfo>> servers) {
        List<List<Domain>> domainsGroup = new ArrayList<>();
        for (List<NodeInfo> group : servers) {
            List<Domain> domains = toDomains(group);
            domainsGroup.add(domains);
        }
        return domainsGroup;
    }

    public final void ensureExecutor() {
        // Recreates the pool when it is null or shut down, so callers may shut it down between
        // resolves.
        if (executor == null || executor.isShutdown()) executor = Executors.newCachedThreadPool();
    }

    public String resolve(List<NodeInfo> servers) {
        // Recorded before any work, even when resolution later fails.
        lastResolveTime = System.currentTimeMillis();
        ensureExecutor();
        List<Domain> domains = toDomains(servers);

        // Counts domains after malformed entries are dropped; three nodes with two malformed
        // return the third without racing, while zero valid domains fall through to the race.
        if (domains.size() == 1) {
            Domain domain = domains.get(0);
            return domain.getHost() + StringDecoder._se_v1("").intern() + domain.getPort();
        } else {
            List<List<NodeInfo>> nodeInfoGroups = groupAndSort(servers);
            String result = raceGroups(toDomainGroups(nodeInfoGroups));
            SDKLogger.i(StringDecoder._se_v1("").intern() + result);
            return result;
        }
    }
}
