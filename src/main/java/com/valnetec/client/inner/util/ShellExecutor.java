package com.valnetec.client.inner.util;

import java.io.InputStream;
import java.util.Scanner;

public class ShellExecutor {
    /**
     * Runs the command in sh, or in su when root. A command that can't be run gives exit code -1.
     */
    public static ShellResult execute(String command, boolean root) {
        try {
            Process process = new ProcessBuilder(root ? "su" : "sh", "-c", command).start();
            String output;
            try (InputStream in = process.getInputStream()) {
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                output = scanner.hasNext() ? scanner.next().trim() : "";
            }
            return new ShellResult(process.waitFor(), output);
        } catch (Exception e) {
            DebugLog.logWarn(String.format("shell %s error %s", command, e.getMessage()));
            return new ShellResult(-1, null);
        }
    }
}
