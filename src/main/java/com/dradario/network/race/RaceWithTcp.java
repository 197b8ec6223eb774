/*
 * Picks a TCP endpoint for the IM connection by racing endpoints tier by tier, from the highest
 * weight down. raceTcpUrl asks groupByWeight for the tiers, then calls raceWeightGroup on each
 * one. raceWeightGroup builds one RaceTcpByECDHTask per endpoint and hands the tasks to
 * RaceExecutor with a 10-second limit. The first tier that yields a fastest result wins, and lower
 * tiers are tried only when every higher tier fails. Failures go into connectError's TCP failure
 * list, and its error-code builder's initialization error type is cleared at the start and set
 * again on the null-list and all-tiers-failed paths.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.Utils;
import com.drasano.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class RaceWithTcp {

    /**
     * Passed to every race task and appended to the log line written when all tiers fail.
     */
    public final String userTag;

    public final IMServerListEntity serverList;

    /**
     * Shared mutable state: the race records failures here, and its TCP failure list is also
     * handed to RaceExecutor, so executor and race failures collect in one list.
     */
    public final ConnectErrorEntity connectError;

    public RaceWithTcp(String userTag, IMServerListEntity serverList,
                       ConnectErrorEntity connectError) {
        this.userTag = userTag;
        this.serverList = serverList;
        this.connectError = connectError;
    }

    /**
     * Decides which endpoints groupByWeight places into tiers.
     */
    public static boolean isUsableEndpoint(
            IMServerListEntity.IMServerEndpoint endpoint) {
        return isEndpointStatusOk(endpoint);
    }

    /**
     * Used only to count endpoints for the grouping log line, so it does not affect which
     * endpoints are raced.
     */
    public static boolean isAvailableEndpoint(
            IMServerListEntity.IMServerEndpoint endpoint) {
        return isEndpointStatusValid(endpoint);
    }

    /**
     * True only for a non-null endpoint whose status equals the encoded constant; a null status
     * gives false because equals is called on the constant.
     */
    public static boolean isEndpointStatusOk(
            IMServerListEntity.IMServerEndpoint endpoint) {
        return endpoint != null && H9036c7ab._se_v1("").intern().equals(endpoint.getStatus());
    }

    public static boolean isEndpointStatusValid(
            IMServerListEntity.IMServerEndpoint endpoint) {
        return endpoint != null && H9036c7ab._se_v1("").intern().equals(endpoint.getStatus());
    }

    public RaceTcpResultEntity raceTcpUrl() {
        String functionXyName = H9036c7ab._se_v1("").intern();
        Logger.e(functionXyName,
                H9036c7ab._se_v1("").intern()
                        + (serverList != null ? serverList.getTcpEndpoints()
                        .size()
                        : 0) + H9036c7ab._se_v1("").intern());
        // Cleared first, so a run that finds a winner leaves no initialization error type set.
        connectError.getErrorCodeBuilder()
                .clearInitializationErrorType();
        // Value written back into the builder on the failure paths below.
        String originalErrorType = H9036c7ab._se_v1("").intern();

        // A missing server list counts as a failure: a RaceFailure and the error type are both
        // recorded.
        if (serverList == null) {
            Logger.j(functionXyName,
                    H9036c7ab._se_v1("").intern());
            connectError.getTcpFailure()
                    .add(new RaceFailure(functionXyName,
                            new RuntimeException(
                                    H9036c7ab._se_v1("").intern())));
            connectError.getErrorCodeBuilder()
                    .withInitializationErrorType(originalErrorType);
            return null;
        }

        List<IMServerListEntity.IMServerEndpoint> tcpEndpoints = serverList.getTcpEndpoints();
        // An empty endpoint list returns null without recording a failure or an error type.
        // getTcpEndpoints must not return null here, or this call throws.
        if (tcpEndpoints.isEmpty()) {
            Logger.j(functionXyName,
                    H9036c7ab._se_v1("").intern());
            return null;
        }

        List<List<IMServerListEntity.IMServerEndpoint>> weightGroups = groupByWeight(
                tcpEndpoints);
        // Collects the URLs of all active endpoints across every tier, whatever their status, and
        // raceWeightGroup attaches this list to the winning result.
        List<String> tcpUrlList = new ArrayList<>();
        for (IMServerListEntity.IMServerEndpoint endpoint : tcpEndpoints) {
            if (endpoint != null && endpoint.isActive()) {
                tcpUrlList.add(endpoint.getTcpUrl());
            }
        }

        // Tiers arrive in descending weight order. For example, weights 10, 10 and 5 race the two
        // weight-10 endpoints together, and the weight-5 tier runs only if both fail.
        for (List<IMServerListEntity.IMServerEndpoint> group : weightGroups) {
            RaceTcpResultEntity result = raceWeightGroup(group, tcpUrlList);
            if (result != null) {
                Logger.e(functionXyName,
                        H9036c7ab._se_v1("").intern()
                                + result.getUrl());
                return result;
            }
        }

        Logger.j(functionXyName,
                H9036c7ab._se_v1("").intern()
                        + userTag);
        // Reached only after every tier returned null.
        connectError.getTcpFailure()
                .add(new RaceFailure(functionXyName,
                        new RuntimeException(
                                H9036c7ab._se_v1("").intern())));
        connectError.getErrorCodeBuilder()
                .withInitializationErrorType(originalErrorType);
        return null;
    }

    // Groups usable endpoints by weight, highest weight first.
    public final List<List<IMServerListEntity.IMServerEndpoint>> groupByWeight(
            List<IMServerListEntity.IMServerEndpoint> endpoints) {
        // Null endpoints and endpoints that fail the status check are dropped before getWeight is
        // called, so no tier is empty. groupingBy keeps each tier in input order.
        Map<Integer, List<IMServerListEntity.IMServerEndpoint>> groupedMap = endpoints.stream()
                .filter(RaceWithTcp::isUsableEndpoint)
                .collect(Collectors.groupingBy(IMServerListEntity.IMServerEndpoint::getWeight));

        // Sorting keys in reverse puts the heaviest tier first. For example, usable a(3), b(1) and
        // c(3) become [[a, c], [b]].
        List<List<IMServerListEntity.IMServerEndpoint>> sortedGroups = groupedMap.entrySet()
                .stream()
                .sorted(Map.Entry.<Integer, List<IMServerListEntity.IMServerEndpoint>>comparingByKey()
                        .reversed())
                .map(Map.Entry::getValue)
                .collect(Collectors.toList());

        // Counted with the other status predicate, so this number can differ from the number of
        // endpoints placed in tiers.
        long totalAvailableNodes = endpoints.stream()
                .filter(RaceWithTcp::isAvailableEndpoint)
                .count();

        String groupingInfo =
                H9036c7ab._se_v1("").intern() + sortedGroups.size()
                        + H9036c7ab._se_v1("").intern() + totalAvailableNodes;
        Logger.c(H9036c7ab._se_v1("").intern(),
                groupingInfo);
        return sortedGroups;
    }

    public final RaceTcpResultEntity raceWeightGroup(
            List<IMServerListEntity.IMServerEndpoint> groupNodes,
            List<String> tcpUrlList) {
        String functionXyName = H9036c7ab._se_v1("").intern();
        // A null or empty tier returns null without adding a RaceFailure.
        if (groupNodes == null || groupNodes.isEmpty()) {
            Logger.j(functionXyName, "");
            return null;
        }

        // The first node's weight stands for the whole tier, because groupByWeight puts only equal
        // weights together.
        Logger.c(functionXyName,
                H9036c7ab._se_v1("").intern()
                        + groupNodes.size() + H9036c7ab._se_v1("").intern()
                        + groupNodes.get(0)
                        .getWeight());

        List tasks = new ArrayList<>();
        for (IMServerListEntity.IMServerEndpoint serverNode : groupNodes) {
            // Skips null nodes and nodes whose status does not equal the encoded constant, so a
            // tier can end up with no tasks.
            if (serverNode == null || !H9036c7ab._se_v1("").intern().equals(serverNode.getStatus())) {
                continue;
            }
            RaceTcpByECDHTask task = new RaceTcpByECDHTask(userTag, serverNode.getTcpUrl(),
                    serverNode.getWeight(), connectError);
            tasks.add(task);
            Logger.c(functionXyName,
                    H9036c7ab._se_v1("").intern() + serverNode.getTcpUrl()
                            + H9036c7ab._se_v1("").intern()
                            + serverNode.getWeight());
        }

        if (tasks.isEmpty()) {
            Logger.j(functionXyName, "");
            return null;
        }

        // Each task gets at most 10 seconds. Executor failures go straight into connectError's TCP
        // failure list.
        RaceExecutor<RaceTcpResultEntity> executor = new RaceExecutor<>(
                H9036c7ab._se_v1("").intern(),
                tasks, 10L,
                TimeUnit.SECONDS, connectError.getTcpFailure());

        EnhancedRaceResult<RaceTcpResultEntity> result = executor.executeRace();

        // The winner carries the URL list built in raceTcpUrl.
        if (result.getFastestResult() != null) {
            result.getFastestResult()
                    .setUrlList(tcpUrlList);
            Logger.c(functionXyName,
                    "" + result.getFastestResult()
                            .getUrl());
            return result.getFastestResult();
        }

        Logger.j(functionXyName,
                H9036c7ab._se_v1("").intern() + groupNodes.get(0)
                        .getWeight());
        // On a lost race, one RaceFailure is appended that records the tier weight and the
        // executor's formatted metrics.
        List<RaceFailure> failures = connectError.getTcpFailure();
        String metricsInfo = H9036c7ab._se_v1("").intern() + groupNodes.get(
                        0)
                .getWeight() + "" + Utils.formatMetrics(
                functionXyName, result.getMetrics());
        failures.add(new RaceFailure(functionXyName,
                new RuntimeException(metricsInfo)));
        return null;
    }
}
