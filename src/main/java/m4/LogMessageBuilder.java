package m4;

/**
 * Builds a log message from its parts, as a StringBuilder does.
 */
public final class LogMessageBuilder {
    private final StringBuilder builder;

    private LogMessageBuilder(String start) {
        this.builder = new StringBuilder(start);
    }

    public static LogMessageBuilder create(String start) {
        return new LogMessageBuilder(start);
    }

    public LogMessageBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public LogMessageBuilder append(char c) {
        builder.append(c);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
