/* Stand-in for the platform: logs to standard error, {} taking the next argument. */
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) { this.name = name; }

    public void info(String format, Object... args) { write("INFO", format, args); }
    public void warn(String format, Object... args) { write("WARN", format, args); }
    public void error(Throwable error) { error.printStackTrace(); }

    private void write(String level, String format, Object[] args) {
        System.err.println(level + " " + name + ": " + String.format(format.replace("{}", "%s"), args));
    }
}
