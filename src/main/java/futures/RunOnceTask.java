package futures;

import java.util.concurrent.atomic.AtomicReference;

/** The run state of a task that may start only once. */
public class RunOnceTask extends AtomicReference<RunState> {
    public RunOnceTask() {
        super(RunState.NOT_RUN);
    }
}
