/*
 * One cached response row. Boxed fields are null when unset, which NetCacheDao uses to skip
 * filters and update columns.
 */
package com.talnolin.mis.mmsdk.network.netcache;

/**
 * 本地缓存实体
 */
class NetCacheVO {

    Long id;
    String url;
    String req;
    Long reqTime;
    String resp;
    Long respTime;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(id).append(", ");
        sb.append(url).append(", ");
        sb.append(reqTime).append(", ");
        sb.append(req).append(", ");
        sb.append(respTime).append(", ");
        sb.append(resp);
        return sb.toString();
    }
}
