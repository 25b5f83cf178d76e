package com.branoro.msmartsdk.stubs;

/**
 * The stand-in cloud's user commands. Part of the stand-in in {@link StubCloud}.
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register(StubCloud cloud) {
    }
}
