package futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;

/** An asynchronous task: call starts it and gives its future. */
public interface FutureCallable {
    ListenableFuture call() throws ExecutionException;
}
