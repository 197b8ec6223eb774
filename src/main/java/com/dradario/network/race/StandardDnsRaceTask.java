/*
 * Resolves a host through DNS, then loads the IM server list for a domain using the resolved
 * addresses, as one task in a race. execute passes setCall to StandardDnsLogic.resolveByType, so
 * the OkHttp Call in flight is stored in a volatile field that cancel can read from another thread
 * and abort. An empty DNS result or an empty server list is thrown as an exception. Every
 * exception is turned into the error returned by updateConnectError. Success adds an entry to the
 * independent DNS failure list, while getFailureList reports the first DNS failure list.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.IMServerListManager;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.StandardDnsLogic;
import com.drasano.Logger;

import java.util.List;

import okhttp3.Call;

public class StandardDnsRaceTask extends BaseRaceTask<IMServerListEntity> {
    public final String domainName;

    public final String host;

    public final String dnsServer;

    public final boolean forceRefresh;

    /**
     * Written by the resolving thread through setCall and read by cancel. It stays null until
     * resolveByType supplies a Call.
     */
    public volatile Call call;

    public StandardDnsRaceTask(String domainName, String host,
                               String dnsServer, boolean forceRefresh, int publicId,
                               ConnectErrorEntity connectError) {
        super(publicId, connectError);
        this.domainName = domainName;
        this.host = host;
        this.dnsServer = dnsServer;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public IMServerListEntity execute() {
        Logger.c(TAG,
                H9036c7ab._se_v1("").intern() + host
                        + H9036c7ab._se_v1("").intern() + domainName
                        + H9036c7ab._se_v1("").intern() + dnsServer);

        // Used to compute the elapsed milliseconds reported in both the success and the failure
        // message.
        long startTime = System.currentTimeMillis();

        try {
            Logger.c(TAG,
                    host + H9036c7ab._se_v1("").intern());
            List dnsResult = resolveDnsAddresses();

            // Thrown inside the try, so an empty lookup is handled by the same catch as any other
            // error.
            if (dnsResult == null || dnsResult.isEmpty()) {
                String errorMessage = H9036c7ab._se_v1("").intern();
                throw new RuntimeException(errorMessage);
            }
            Logger.c(TAG,
                    host + H9036c7ab._se_v1("").intern()
                            + dnsResult.size() + H9036c7ab._se_v1("").intern());

            Logger.c(TAG,
                    host + H9036c7ab._se_v1("").intern());
            // The resolved addresses and the forceRefresh flag are passed on. The final argument
            // is fixed to false.
            IMServerListEntity serverList = IMServerListManager.getInstance()
                    .resolveServerList(domainName, dnsResult, dnsServer,
                            forceRefresh, connectError, false);

            // A list that is null, has no servers, or has an empty server list all count as
            // failure.
            if (serverList == null || serverList.getImServers() == null || serverList.getImServers()
                    .isEmpty()) {
                String errorMessage = H9036c7ab._se_v1("").intern();
                throw new RuntimeException(errorMessage);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            String successMessage = H9036c7ab._se_v1("").intern() + host
                    + H9036c7ab._se_v1("").intern() + serverList.getImServers()
                    .size() + H9036c7ab._se_v1("").intern() + elapsed
                    + H9036c7ab._se_v1("").intern();
            Logger.c(TAG, successMessage);
            // The success message is also recorded in the independent DNS failure list
            connectError.getIndependentlyDnsFailure()
                    .add(new RaceFailure(TAG,
                            new IllegalStateException(successMessage)));
            return serverList;

        } catch (Exception e) {
            long elapsed = System.currentTimeMillis() - startTime;
            String baseMessage = H9036c7ab._se_v1("").intern() + host
                    + H9036c7ab._se_v1("").intern() + elapsed
                    + H9036c7ab._se_v1("").intern() + e.getMessage();

            // The exception returned by updateConnectError is thrown, so execute never returns
            // normally after a failure.
            throw updateConnectError(H9036c7ab._se_v1("").intern(),
                    baseMessage, true);
        }
    }

    public final List resolveDnsAddresses() {
        return StandardDnsLogic.resolveByType(host, this::setCall);
    }

    @Override
    public void cancel() {
        Logger.c(TAG,
                H9036c7ab._se_v1("").intern() + host);
        // Copied to a local so the null check, isCanceled and cancel all act on the same Call,
        // even if setCall replaces the field meanwhile.
        Call call = this.call;
        // Does nothing when no request has started yet or the call is already canceled.
        if (call != null && !call.isCanceled()) {
            call.cancel();
            Logger.c(TAG,
                    H9036c7ab._se_v1("").intern() + host);
        }
    }

    public final void setCall(Call call) {
        this.call = call;
    }

    /**
     * Reports the first DNS failure list, not the independent list that execute writes on success.
     */
    @Override
    public List<RaceFailure> getFailureList() {
        return connectError.getFirstDnsFailure();
    }

    @Override
    public String getTag() {
        // Appending the host tells apart tasks that share TAG but race different hosts.
        return TAG + H9036c7ab._se_v1("").intern() + host;
    }
}
