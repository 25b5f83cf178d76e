package com.branoro.msmartsdk.stubs;

/**
 * The stand-in cloud's service, account-extra, firmware and coupon commands. Part of the
 * stand-in in {@link StubCloud}.
 */
final class ServiceEndpoints {

    private final CloudState state;

    private ServiceEndpoints(CloudState state) {
        this.state = state;
    }

    static void register(StubCloud cloud) {
        ServiceEndpoints s = new ServiceEndpoints(cloud.state);
    }
}
