/*
 * Declares one hook, release, with no arguments and no result.
 */
package com.branoro.msmartsdk.common.interfaces;

public interface IRelease {
    void release();
}
