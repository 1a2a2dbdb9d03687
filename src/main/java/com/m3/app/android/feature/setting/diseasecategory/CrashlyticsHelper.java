/*
 * Unrelated helpers gathered in one class: static array pair insertion and removal, index and
 * range checks, clamping, resource closing with suppressed errors, progression end values, bit
 * extraction and input-hint lookup. Its instance side implements three interfaces: a clock backed
 * by SystemClock, a trimmer that caps repeated cycles in stack traces, and an analytics logger
 * that only writes a debug message. No state is shared between calls.
 */
package com.m3.app.android.feature.setting.diseasecategory;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.HashMap;

import app.analytics.AnalyticsEventLogger;
import app.crash.StackTraceTrimmer;
import app.time.Clock;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.ExceptionsKt;
import kotlin.collections.ArraysKt;

public class CrashlyticsHelper implements Clock, StackTraceTrimmer, AnalyticsEventLogger {
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_COUNT = 0;
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_TYPE = 0;

    /**
     * Returns an array two slots longer with first and second at index and the rest moved right;
     * [a, b, c] at index 1 becomes [a, first, second, b, c]. Index must lie in 0..array.length.
     */
    public static final Object[] insertPair(Object[] array, int index, Object first, Object second) {
        Object[] result = new Object[array.length + 2];
        ArraysKt.copyInto(array, result, 0, 0, index);
        int tailStart = index + 2;
        ArraysKt.copyInto(array, result, tailStart, index, array.length);
        result[index] = first;
        result[index + 1] = second;
        return result;
    }

    /**
     * Removes the elements at index and index + 1; [a, b, c, d] at index 1 becomes [a, d]. An
     * array shorter than two fails at allocation with NegativeArraySizeException.
     */
    public static final Object[] removePair(int index, Object[] array) {
        Object[] result = new Object[array.length - 2];
        ArraysKt.copyInto(array, result, 0, 0, index);
        ArraysKt.copyInto(array, result, index, index + 2, array.length);
        return result;
    }

    /**
     * [a, b, c] at index 1 becomes [a, c]; an empty array fails at allocation.
     */
    public static final Object[] removeAt(int index, Object[] array) {
        Object[] result = new Object[array.length - 1];
        ArraysKt.copyInto(array, result, 0, 0, index);
        ArraysKt.copyInto(array, result, index, index + 1, array.length);
        return result;
    }

    /**
     * Valid indices are 0..size-1, so with size 3 index 3 throws here, while checkPositionIndex
     * accepts it as the slot after the last element.
     */
    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    /**
     * Bounds are checked before order, so fromIndex -1 always gives IndexOutOfBoundsException, and
     * only an in-bounds pair such as 5 and 2 with size 10 reaches the order check.
     */
    public static final void checkRangeBounds(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public static int coerceIn(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * A null closeable does nothing; with no cause, a failure from close propagates, and with a
     * cause, a close failure is added to it as suppressed so the original error stays the one
     * reported.
     */
    public static final void closeFinally(AutoCloseable closeable, Throwable cause) {
        try {
            if (closeable == null) {
                return;
            }
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeError) {
                ExceptionsKt.addSuppressed(cause, closeError);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        // Math.hypot avoids overflow in the squared terms; (0, 0) to (3, 4) gives 5.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Subtracts from end the gap between end and start modulo step to find the last value actually
     * reached; start 0, end 10, step 3 gives mods 1 and 0, gap 1, result 9, and start 10, end 0,
     * step -3 gives 1. An empty range returns end.
     */
    public static final int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start >= end) {
                return end;
            }
            int endMod = end % step;
            // Java's % keeps the dividend's sign, so negative remainders are moved into 0..step-1.
            if (endMod < 0) {
                endMod += step;
            }
            int startMod = start % step;
            if (startMod < 0) {
                startMod += step;
            }
            int difference = (endMod - startMod) % step;
            if (difference < 0) {
                difference += step;
            }
            return end - difference;
        } else if (step < 0) {
            if (start <= end) {
                return end;
            }
            int negatedStep = -step;
            int startMod = start % negatedStep;
            if (startMod < 0) {
                startMod += negatedStep;
            }
            int endMod = end % negatedStep;
            if (endMod < 0) {
                endMod += negatedStep;
            }
            int difference = (startMod - endMod) % negatedStep;
            if (difference < 0) {
                difference += negatedStep;
            }
            return end + difference;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final int shiftAndMask(int value, int shift) {
        // Keeps five bits after the shift, so the result is 0..31; 992 shifted by 5 gives 31.
        return (value >> shift) & 31;
    }

    public static void setHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, TextView textView) {
        // An existing hint is never overwritten; the first TextInputLayout ancestor supplies it.
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                if (parent instanceof TextInputLayout) {
                    editorInfo.hintText = ((TextInputLayout) parent).getHint();
                    return;
                }
                parent = parent.getParent();
            }
        }
    }

    @Override // app.time.Clock
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override // app.crash.StackTraceTrimmer
    public StackTraceElement[] trimRepeatingFrames(StackTraceElement[] frames) {
        HashMap lastIndexByFrame = new HashMap();
        StackTraceElement[] buffer = new StackTraceElement[frames.length];
        // Counts consecutive occurrences of the current cycle, the first included; each
        // single-frame append resets it to 1.
        int repeatCount = 1;
        int size = 0;
        int lastHandled;
        for (int index = 0; index < frames.length; index = lastHandled + 1) {
            StackTraceElement frame = frames[index];
            Integer previousIndex = (Integer) lastIndexByFrame.get(frame);
            repeated: {
                if (previousIndex != null) {
                    int previous = previousIndex.intValue();
                    int cycleLength = index - previous;
                    // A cycle matches only if a full further copy of it fits before the end of the
                    // array; otherwise the frame is kept singly.
                    if (index + cycleLength <= frames.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= cycleLength) {
                                int repeatLength = index - previousIndex.intValue();
                                // At most ten consecutive occurrences are kept: one frame repeated
                                // 15 times keeps indices 0 to 9, giving 10 frames.
                                if (repeatCount < 10) {
                                    System.arraycopy(frames, index, buffer, size, repeatLength);
                                    size += repeatLength;
                                    repeatCount++;
                                }
                                // Continue after the repeated cycle
                                lastHandled = index + repeatLength - 1;
                                break repeated;
                            }
                            if (!frames[previous + offset].equals(frames[index + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                buffer[size] = frames[index];
                size++;
                repeatCount = 1;
                lastHandled = index;
            }
            lastIndexByFrame.put(frame, Integer.valueOf(index));
        }
        StackTraceElement[] trimmed = new StackTraceElement[size];
        System.arraycopy(buffer, 0, trimmed, 0, size);
        // When nothing was dropped, including for empty input, the input array itself is returned.
        return trimmed.length < frames.length ? trimmed : frames;
    }

    @Override // app.analytics.AnalyticsEventLogger
    public void logAnalyticsSkipped(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for that
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked throwables pass through too, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
