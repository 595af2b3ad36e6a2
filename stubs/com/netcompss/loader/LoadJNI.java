package com.netcompss.loader;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import transcoding.CommandValidationException;

/**
 * Stands in for ffmpeg4android's {@code com.netcompss.loader.LoadJNI} (native libloader-jni /
 * libvideokit, served by no registry). It runs the same ffmpeg argument list with an ffmpeg
 * executable (/usr/bin/ffmpeg, or the system property {@code ffmpeg.path} / env {@code FFMPEG}),
 * blocks until it ends and writes {@code workFolder + "vk.log"}: ffmpeg's output as it comes, then
 * the line {@code ffmpeg4android: <rc>} (0 finished OK, 1 failed, 2 stopped).
 */
public final class LoadJNI {
    private volatile Process process;
    private volatile boolean stopped;

    public void run(String[] args, String workFolder, Context ctx) throws CommandValidationException {
        if (args == null || args.length == 0 || Arrays.asList(args).contains(null) || !"ffmpeg".equals(args[0])) {
            throw new CommandValidationException("Command validation failed: " + Arrays.toString(args));
        }
        File log = new File(workFolder + "vk.log");
        log.delete();
        List<String> cmd = new ArrayList<>(Arrays.asList(args));
        cmd.set(0, getVideokitLibPath());
        int rc;
        stopped = false;
        try {
            Process p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.appendTo(log)).start();
            process = p;
            p.getOutputStream().close();
            rc = p.waitFor() == 0 ? 0 : 1;
        } catch (IOException e) {
            rc = 1;
        } catch (InterruptedException e) {
            fexit(getVideokitLibPath());
            Thread.currentThread().interrupt();
            rc = 1;
        } finally {
            process = null;
        }
        if (stopped) {
            rc = 2;
        }
        try (Writer w = new FileWriter(log, true)) {
            w.write("\nffmpeg4android: " + rc + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Stops the running job; its status then reads "Stopped". */
    public String fexit(String videokitLibPath) {
        Process p = process;
        if (p != null) {
            stopped = true;
            p.destroy();
        }
        return videokitLibPath;
    }

    /** The ffmpeg executable that stands for the native videokit library. */
    public String getVideokitLibPath() {
        String path = System.getProperty("ffmpeg.path", System.getenv("FFMPEG"));
        return path != null ? path : "/usr/bin/ffmpeg";
    }
}
