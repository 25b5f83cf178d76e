/*
 * Declares one hook, initialize, with no arguments and no result.
 */
package com.branoro.msmartsdk.common.interfaces;

public interface IInitialize {
    void initialize();
}
