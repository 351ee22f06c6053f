package com.valnetec.client.inner.sdkbridge;

/**
 * Entry point type handed to the host game: each numeric method id runs one SDK operation.
 */
public abstract class BridgeBase {
    public abstract Object dispatch(int method, BridgeArgs args);
}
