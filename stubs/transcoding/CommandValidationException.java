package transcoding;

/**
 * Stands in for ffmpeg4android's {@code CommandValidationException}: thrown by
 * {@code LoadJNI.run} for an argument list ffmpeg cannot run.
 */
public class CommandValidationException extends Exception {
    public CommandValidationException(String message) {
        super(message);
    }
}
