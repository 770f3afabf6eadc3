package util;

import com.google.android.gms.tasks.Task;
import reporting.ReportConfig;

/** Sends the stored crash reports; the task completes when they are sent. */
public interface ReportUploader {
    Task upload(String sessionId, ReportConfig config);
}
