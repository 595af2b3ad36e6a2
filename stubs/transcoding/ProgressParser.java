package transcoding;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for ffmpeg4android's {@code ProgressCalculator}: the progress of the running job,
 * 0..100, from the last {@code time=} ffmpeg wrote to vk.log against the video's duration; exactly
 * 100 once the log ends with the job's return-code line. Reads only what the log gained since the
 * last call.
 */
public class ProgressParser {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)(?=\\s)");
    private final String vkLogPath;
    private long readFrom;
    private String carry = "";
    private double lastTime;

    public ProgressParser(String vkLogPath) {
        this.vkLogPath = vkLogPath;
    }

    public int calcProgress(int durationSeconds, int frameRate) {
        String text;
        try (RandomAccessFile f = new RandomAccessFile(vkLogPath, "r")) {
            if (f.length() < readFrom) {
                initCalcParamsForNextInter();
            }
            byte[] b = new byte[(int) (f.length() - readFrom)];
            f.seek(readFrom);
            f.readFully(b);
            readFrom += b.length;
            text = carry + new String(b, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return 0;
        }
        carry = text.substring(Math.max(0, text.length() - 40));
        if (text.contains("ffmpeg4android: ")) {
            return 100;
        }
        Matcher m = TIME.matcher(text);
        while (m.find()) {
            lastTime = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                    + Double.parseDouble(m.group(3));
        }
        if (durationSeconds <= 0) {
            return 0;
        }
        return (int) Math.min(99, lastTime * 100 / durationSeconds);
    }

    /** Forgets what was read, so the next job's log is read from its start. */
    public void initCalcParamsForNextInter() {
        readFrom = 0;
        carry = "";
        lastTime = 0;
    }
}
