/*
 * Status of an event's delivery log, stored as an int code. Fail is 0 while the other codes run
 * from 1 to 5, so code order differs from declaration order.
 */
package kd.isc.kem.common.constants;

/**
 * KEM事件日志状态
 */
public enum LogStatus {

    /**
     * 准备
     */
    Prepare(1),
    /**
     * 全部派发成功
     */
    Success(2),
    /**
     * 部分成功（部分任务）
     */
    Partial_Success(3),
    /**
     * 忽略
     */
    Ignore(4),
    /**
     * 执行中
     */
    Running(5),
    /**
     * 失败
     */
    Fail(0);

    private final int code;

    LogStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }


}
