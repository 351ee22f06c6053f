package com.valnetec.client.inner.sdkbridge;

public class BridgeArgs {
    private final Object[] args;
    BridgeArgs(Object... args) {
        this.args = args;
    }

    /**
     * Unchecked cast to the caller's expected type. An index past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public <T> T get(int index) {
        return (T)args[index];
    }
}
