package crashes;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import reporting.ReportConfig;
import util.ReportUploader;

/** Keeps the crash-report work in flight and the means to send reports. */
public final class CrashController {
    public static final class Transport {
        public final ReportConfig config;

        public Transport(ReportConfig config) {
            this.config = config;
        }
    }

    public final ReportUploader uploader;
    public final Transport transport;
    public final List<Task<?>> pending = new ArrayList<>();

    public CrashController(ReportUploader uploader, Transport transport) {
        this.uploader = uploader;
        this.transport = transport;
    }

    /** Completes when every pending report task has completed. */
    public static Task pendingReports(CrashController controller) {
        return Tasks.whenAll(controller.pending);
    }
}
