package app.crash;

/** Shortens a stack trace before it is recorded, e.g. by dropping repeated cycles of frames. */
public interface StackTraceTrimmer {
   StackTraceElement[] trimRepeatingFrames(StackTraceElement[] frames);
}
