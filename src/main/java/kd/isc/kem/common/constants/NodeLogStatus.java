/*
 * Status of one dispatch node log, stored as an int code: Fail 0, Success 1, Retrying 2.
 */
package kd.isc.kem.common.constants;

/**
 * KEM事件执行派发日志统一状态管理
 */
public enum NodeLogStatus {

    /**
     * 全部派发成功
     */
    Success(1),
    /**
     * 全部派发失败或者返回失败
     */
    Fail(0),
    /**
     * 重试中
     */
    Retrying(2);

    private final int code;

    NodeLogStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
