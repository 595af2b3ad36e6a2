package transcoding;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for ffmpeg4android's {@code GeneralUtils} (the loader library's helpers): the work
 * folder, the licence check (no licence here: it answers "not licensed") and the status that
 * {@code LoadJNI} leaves at the end of vk.log.
 */
public final class TranscoderUtils {
    private TranscoderUtils() {
    }

    public static void prepareWorkFolder(Context context, String workFolder) {
        new File(workFolder).mkdirs();
    }

    public static String checkLicense(Context context, String workFolder) {
        return "not licensed";
    }

    public static String readTranscodingStatus(String vkLogPath) {
        String log;
        try {
            log = new String(Files.readAllBytes(new File(vkLogPath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "Transcoding Status: Unknown";
        }
        int i = log.lastIndexOf("ffmpeg4android: ");
        String rc = i < 0 ? "" : log.substring(i + 16).trim();
        if (rc.equals("0")) {
            return "Transcoding Status: Finished OK";
        } else if (rc.equals("1")) {
            return "Transcoding Status: Failed";
        } else if (rc.equals("2")) {
            return "Transcoding Status: Stopped";
        }
        return "Transcoding Status: Unknown";
    }
}
