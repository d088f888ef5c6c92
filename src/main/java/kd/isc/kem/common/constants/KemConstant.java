/*
 * Basic string constants: a charset name, the app id, a cache key prefix and an OpenApi label.
 */
package kd.isc.kem.common.constants;

public interface KemConstant {

    String UTF8 = "UTF-8";

    /**
     * KEM and KEM_APPID are both "kem".
     */
    String KEM = "kem";
    
    String KEM_APPID = "kem";

    /**
     * 缓存前缀
     */
    String CACHE_PREFIX = "KemCache_";

    String OPENAPI = "OpenApi";
}
