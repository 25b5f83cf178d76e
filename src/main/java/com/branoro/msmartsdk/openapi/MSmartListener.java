/*
 * Only the inherited onError carries data; onComplete signals success with none.
 */
package com.branoro.msmartsdk.openapi;

/**
 * 无返回数据的结果通知
 */
public interface MSmartListener extends MSmartErrorListener {
    void onComplete();
}
