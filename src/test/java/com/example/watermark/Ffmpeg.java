package com.example.watermark;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;

/** Runs the machine's ffmpeg for a test (to make clips and read frames) and returns its standard output. */
final class Ffmpeg {
    static byte[] run(String... args) throws Exception {
        String[] cmd = new String[args.length + 2];
        cmd[0] = "/usr/bin/ffmpeg";
        // -nostdin keeps ffmpeg from reading the test's standard input, where it would otherwise
        // wait for keys.
        cmd[1] = "-nostdin";
        System.arraycopy(args, 0, cmd, 2, args.length);
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out;
        // Stdout is read to the end before waitFor, so a full pipe cannot stall the process.
        // Stderr is discarded and so never fills.
        try (InputStream in = p.getInputStream()) {
            out = in.readAllBytes();
        }
        assertEquals(0, p.waitFor());
        return out;
    }
}
