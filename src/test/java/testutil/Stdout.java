/*
 * Sends System.out to a buffer from construction until close, then restores the stream that was
 * current at construction; used in try-with-resources, this restores output even when an assertion
 * fails. lines filters the buffered text by prefix.
 */
package testutil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Captures what the stand-ins print to stdout while it is open.
 */
public final class Stdout implements AutoCloseable {
    private final PrintStream original = System.out;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public Stdout() {
        // Autoflush is on, so every println reaches the buffer at once.
        System.setOut(new PrintStream(buffer, true));
    }

    /** The printed lines that start with prefix, the prefix taken off. */
    public List<String> lines(String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : buffer.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                lines.add(line.substring(prefix.length()));
            }
        }
        return lines;
    }

    @Override
    public void close() {
        System.setOut(original);
    }
}
