package com.valnetec.client.inner.util;

public class ShellResult {
    public int exitCode;
    // The command's trimmed standard output.
    public String output;

    public ShellResult(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }
}
