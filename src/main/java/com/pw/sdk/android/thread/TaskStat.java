/*
 * An immutable record of where a task came from. It holds the submitting thread's id, name and
 * stack trace, captured at creation, plus the name the task should run under, which the executor
 * also uses to find queued tasks.
 */
package com.pw.sdk.android.thread;

public class TaskStat {
    private final long callThreadId;
    private final String callThreadName;
    private final StackTraceElement[] callStackTrace;
    private final String threadName;

    /**
     * A null trace gives "[]". Otherwise each non-null frame is written on its own line, so two
     * frames A and B give "[\nA\nB\n]".
     */
    public String callStackTraceString() {
        if (this.callStackTrace == null) {
            return "[]";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            builder.append("\n");
            StackTraceElement[] elements = this.callStackTrace;
            int length = elements.length;

            for (int index = 0; index < length; ++index) {
                StackTraceElement element;
                if ((element = elements[index]) != null) {
                    builder.append(element);
                    builder.append("\n");
                }
            }

            builder.append(']');
            return builder.toString();
        }
    }

    public static TaskStat newInstance(String threadName, Thread thread) {
        // For the current thread, the top frames of getStackTrace belong to this helper and its
        // callers, ahead of the real submitter's frames.
        TaskStat taskStat = new TaskStat(threadName, thread.getId(), thread.getName(), thread.getStackTrace());
        return taskStat;
    }

    public TaskStat(String threadName, long callThreadId, String callThreadName, StackTraceElement[] callStackTrace) {
        this.threadName = threadName;
        this.callThreadName = callThreadName;
        this.callThreadId = callThreadId;
        this.callStackTrace = callStackTrace;
    }

    /**
     * The array is returned as stored, so changes made by the caller show up here.
     */
    public StackTraceElement[] getCallStackTrace() {
        return this.callStackTrace;
    }

    public long getCallThreadId() {
        return this.callThreadId;
    }

    public String getCallThreadName() {
        return this.callThreadName;
    }

    public String getThreadName() {
        return this.threadName;
    }

    @Override
    public String toString() {
        // The stack trace is left out here; use callStackTraceString to get it.
        return "TaskStat{threadName='" + this.threadName + '\'' + ", callThreadName='" + this.callThreadName + '\'' + ", callThreadId=" + this.callThreadId + '}';
    }
}
