// Stands in for the OCR SDK's com.tencent.ocr.sdk.utils.TaskRunner (not served): runs the SDK's work off the main thread.
package com.tencent.ocr.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static class Holder {
        public static final TaskRunner instance = new TaskRunner();
    }

    public void run(Runnable task) {
        executor.execute(task);
    }
}
