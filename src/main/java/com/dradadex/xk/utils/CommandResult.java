/*
 * Wraps a shell command's exit code in an immutable value.
 */
package com.dradadex.xk.utils;

/**
 * The exit code of a shell command run by ShellUtils (-1 when it could not be run).
 */
public final class CommandResult {
    public final int exitCode;

    public CommandResult(int exitCode) {
        this.exitCode = exitCode;
    }
}
