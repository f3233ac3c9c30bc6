/*
 * Holds per-url cache lifetimes in milliseconds and the maximum row count. A url not in the map
 * reads as 0, meaning do not cache.
 */
package com.talnolin.mis.mmsdk.network.netcache;

import java.util.HashMap;

/**
 * 网络缓存组件配置 <br>
 * 最大允许缓存条数，以及各url缓存失效的时间长度<br>
 */
class NetCacheConfig {

    public static final int NET_CACHE_MAX_NUM = 1000; // 最大缓存条数，超过做删除

    private static HashMap<String, Long> cacheConfig;

    static {
        cacheConfig = new HashMap<String, Long>();
    }

    public static void setCacheConfig(HashMap<String, Long> cacheConfig) {
        // Null keeps the current map, which starts empty. A non-null map is kept by reference, so
        // later changes to it alter the lifetimes.
        if (cacheConfig != null) {
            NetCacheConfig.cacheConfig = cacheConfig;
        }
    }

    /**
     * 获取失效缓存时间配置
     *
     * @param url 网址
     * @return 时长
     */
    public static long getCacheConfig(String url) {
        Long effectiveDuration = cacheConfig.get(url);
        if (effectiveDuration == null) {
            effectiveDuration = 0L;
        }
        return effectiveDuration;
    }

}
