/*
 * Adds the IMServerListEntity from the navigation check to the shared success flag and step list,
 * and toString prints all three.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.util.JsonHelper;

public class CheckNavEntity extends CheckBaseEntity {

    private IMServerListEntity navResult;

    public IMServerListEntity getNavResult() {
        return navResult;
    }

    public void setNavResult(IMServerListEntity navResult) {
        this.navResult = navResult;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(512);
        builder.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
        builder.append(isSuccess()).append(H9036c7ab._se_v1("").intern());
        builder.append(JsonHelper.toJsonArray(getResultList())).append(H9036c7ab._se_v1("").intern());
        // navResult goes through JsonHelper.nullSafeToString rather than being appended directly,
        // unlike independentlyDnsResult in CheckDNSEntity.
        builder.append(JsonHelper.nullSafeToString(navResult)).append(H9036c7ab._se_v1("").intern());
        return builder.toString();
    }
}
