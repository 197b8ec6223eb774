/*
 * Describes one network node by ip, port, region, weight, status, source and domain. The
 * single-string constructor accepts either a bare host or a host, a decoded separator and a port,
 * and falls back to port 8590 when no port is given. Both value constructors set status to a
 * decoded default and weight to 100, while the no-arg constructor leaves every field null or zero.
 * getAddress joins ip and port back with a decoded separator, and isActive and isFallback compare
 * status and source against fixed decoded values.
 */
package com.dradario.network.entity;

import apkmanager.stringen.v1.StringDecoder;

public class NavigationNodeEntity {
    private String domain;
    private String ip;
    private int port;
    private String region;
    private String source;
    private String status;
    private int weight;

    public NavigationNodeEntity() {
    }

    public NavigationNodeEntity(String ip) {
        if (ip != null) {
            // String.split reads the separator as a regular expression, and only the first two
            // pieces are used. For host + separator + "9000", ip becomes the host and port 9000.
            // For host + separator alone, split drops the trailing empty piece, length is 1, and
            // port stays 8590. A non-numeric port piece makes Integer.parseInt throw
            // NumberFormatException.
            String separator = StringDecoder._se_v1("").intern();
            if (ip.contains(separator)) {
                String[] split = ip.split(separator);
                this.ip = split[0];
                this.port = split.length > 1 ? Integer.parseInt(split[1]) : 8590;
            } else {
                this.ip = ip;
                this.port = 8590;
            }
        } else {
            // A null ip is kept as null but still gets port 8590, so getAddress then starts with
            // "null".
            this.ip = ip;
            this.port = 8590;
        }
        this.status = StringDecoder._se_v1("").intern();
        // Each node built from an address starts with weight 100 until setWeight changes it.
        this.weight = 100;
    }

    /**
     * The port is stored as given, with no parsing or range check.
     */
    public NavigationNodeEntity(String ip, int port) {
        this.ip = ip;
        this.port = port;
        this.status = StringDecoder._se_v1("").intern();
        this.weight = 100;
    }

    public String getAddress() {
        return this.ip + StringDecoder._se_v1("").intern() + this.port;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getIp() {
        return this.ip;
    }

    public int getPort() {
        return this.port;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSource() {
        return this.source;
    }

    public String getStatus() {
        return this.status;
    }

    public int getWeight() {
        return this.weight;
    }

    public boolean isActive() {
        // The constant comes first in the equals call, so a null status gives false instead of
        // throwing.
        return StringDecoder._se_v1("").intern().equals(this.status);
    }

    public boolean isFallback() {
        // As in isActive, a null source gives false.
        return StringDecoder._se_v1("").intern().equals(this.source);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override // java.lang.Object
    public String toString() {
        // Fields are appended in the order ip, port, region, weight, status, source, domain, and
        // null values print as "null".
        StringBuilder sb = new StringBuilder(256);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.ip);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.port);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.region);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.weight);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.status);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.source);
        sb.append(StringDecoder._se_v1("").intern());
        sb.append(this.domain);
        sb.append(StringDecoder._se_v1("").intern());
        return sb.toString();
    }
}
