package com.branoro.msmartsdk.common.net.socket;

/**
 * These are return codes shared by channels and Runner; RESULT_MIS and RESULT_END also steer the
 * Runner loop.
 */
public interface IResult {
    // 1. 常用
    int RESULT_INVALID = -1;
    int RESULT_OKAY = 0;        // 成功
    int RESULT_NG = 1;          // 失败
    int RESULT_MIS = 2;         // 不等
    int RESULT_PARAM_INVALID = 3;    // 参数错误

    // 2. Runner
    int RESULT_END = 9;

    // 3. Channel
    int RESULT_CHANNEL_MISMATCH = 55;    // 频道不正确
    int RESULT_CHANNEL_INVALID = 56;    // 频道不正确

    // 4. Socket
    int RESULT_EXCEPTION = 90;
    int RESULT_EXCEPTION_IO = 91;
}
