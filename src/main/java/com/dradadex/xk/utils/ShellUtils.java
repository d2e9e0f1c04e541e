/*
 * Runs command strings by starting a decoded program with Runtime.exec and writing each command to
 * its standard input. Each command is followed by a decoded separator, and a decoded closing line
 * comes after all commands. The only result kept is the process exit code, wrapped in
 * CommandResult. isRootAvailable and runCommand both go through execCommand, so every call starts
 * and ends a separate process.
 */
package com.dradadex.xk.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class ShellUtils {
    static {
        decodeString("78");
        decodeString("0175");
        decodeString("176e626e0d");
        decodeString("0168");
    }

    public static void runCommand(String cmd) {
        // Passes true, so the output streams are drained before waiting. The returned exit code is
        // not used here.
        execCommand(new String[]{cmd}, true);
    }

    public static CommandResult execCommand(String[] commands, boolean readOutput) {
        int exitCode = -1;
        // An empty array returns -1 without starting any process. Null entries inside a non-empty
        // array are skipped.
        if (commands.length == 0) {
            return new CommandResult(-1);
        }
        Process process = null;
        DataOutputStream dataOutputStream = null;
        BufferedReader outputReader = null;
        BufferedReader errorReader = null;
        try {
            process = Runtime.getRuntime().exec(decodeString("0175"));
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command != null) {
                    dataOutputStream.write(command.getBytes());
                    dataOutputStream.writeBytes(decodeString("78"));
                    dataOutputStream.flush();
                }
            }
            // This line is written after every command. The output is read before waitFor, which
            // returns only once the process ends, so a full pipe can't hold the shell.
            dataOutputStream.writeBytes(decodeString("176e626e0d"));
            // The closing line is written once, after all commands. The shell has to exit on its
            // own for the output reads and waitFor to return.
            dataOutputStream.flush();
            if (readOutput) {
                StringBuilder output = new StringBuilder();
                StringBuilder errorOutput = new StringBuilder();
                outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;
                // Stdout is read to its end before stderr is read at all. The lines are joined
                // without separators and are not put into the result.
                while ((line = outputReader.readLine()) != null) {
                    output.append(line);
                }
                while ((line = errorReader.readLine()) != null) {
                    errorOutput.append(line);
                }
            }
            // exitCode stays -1 if any exception is thrown before this line, so callers can't tell
            // a failure to start from a command that returned -1.
            exitCode = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dataOutputStream != null) dataOutputStream.close();
                if (outputReader != null) outputReader.close();
                if (errorReader != null) errorReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // destroy is called even after a normal exit, so no child process outlives this call.
            if (process != null) process.destroy();
        }
        return new CommandResult(exitCode);
    }

    public static boolean isRootAvailable() {
        // Only exit code 0 counts as root. A failure to start the process leaves -1 and gives
        // false. Output is not read here.
        return execCommand(new String[]{decodeString("177578743c216e7368")}, false).exitCode == 0;
    }

    // Hex-decodes the input, then undoes a chained XOR with a fixed key.
    public static String decodeString(String hexString) {
        try {
            int len = hexString.length() / 2;
            byte[] result = new byte[len];
            char[] chars = hexString.toCharArray();
            String hexChars = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                result[i] = (byte) ((hexChars.indexOf(chars[pos]) << 4) |
                        hexChars.indexOf(chars[pos + 1]));
            }
            byte key = 115;
            // Same scheme as the other decoders, but with its own constants. For example, input
            // bytes 0x10, 0x20 give 0x10^0x72=0x62, then 0x62^0x20^0x73=0x31.
            byte previous = (byte) (result[0] ^ 0x72);
            result[0] = previous;
            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ result[i] ^ key);
                result[i] = previous;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
