package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import loader.ParsingLoadable;
import loader.StatsDataSource;
import manifest.DashManifest;
import source.LoadEventInfo;

/** A DASH source's manifest state: refresh scheduling, the server clock offset and period processing. */
public class DashSource {
    public static final long TIME_UNSET = -9223372036854775807L;
    /** Runs the clock lookups, which may not touch the network on the caller's (main) thread. */
    public static final ExecutorService TIMING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "UtcTiming");
        t.setDaemon(true);
        return t;
    });
    public final Events events = new Events();
    public final ErrorPolicy errorPolicy = new ErrorPolicy();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = this::refresh;
    public final Object manifestUriLock = new Object();
    /** Starts loading the manifest at a URI; the load reports back to a TypedHolder over this source. */
    public final Consumer<Uri> startLoad;
    public DashManifest manifest;
    public IOException manifestError;
    public Uri manifestUri;
    public long expiredManifestPublishTimeUs = TIME_UNSET, manifestLoadStartMs, manifestLoadEndMs;
    public long elapsedRealtimeOffsetMs = TIME_UNSET, nowUnixTimeMs = TIME_UNSET;
    public int staleManifestReloadAttempt, firstPeriodId;
    public boolean manifestLoadPending;
    public String ntpHost = "time.android.com";

    public DashSource(Uri manifestUri, Consumer<Uri> startLoad) {
        this.manifestUri = manifestUri;
        this.startLoad = startLoad;
    }

    public void refresh() {
        handler.removeCallbacks(refreshRunnable);
        manifestLoadPending = false;
        Uri uri;
        synchronized (manifestUriLock) {
            uri = manifestUri;
        }
        startLoad.accept(uri);
    }

    /** Takes the time now (by the server clock when its offset is known); a dynamic manifest is refreshed in 5 s. */
    public void processManifest(boolean scheduleRefresh) {
        nowUnixTimeMs = elapsedRealtimeOffsetMs == TIME_UNSET
                ? System.currentTimeMillis() : SystemClock.elapsedRealtime() + elapsedRealtimeOffsetMs;
        if (scheduleRefresh && manifest.getDynamic()) handler.postDelayed(refreshRunnable, 5000);
    }

    /** Reads the server time at the timing's URL and parses it; the outcome comes back on the handler. */
    public void resolveUtcTiming(DashManifest.UtcTiming timing, TimeParser parser) {
        TIMING.execute(() -> {
            try {
                URLConnection connection = new URL(timing.getValue()).openConnection();
                // A server that never answers would otherwise hold the one timing thread for good.
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                try (InputStream in = connection.getInputStream()) {
                    long offset = parser.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)) - SystemClock.elapsedRealtime();
                    handler.post(() -> setOffset(offset));
                }
            } catch (IOException e) {
                handler.post(() -> onUtcTimingError(e));
            }
        });
    }

    private void setOffset(long offsetMs) {
        elapsedRealtimeOffsetMs = offsetMs;
        processManifest(true);
    }

    /** Asks ntpHost for the time over SNTP (UDP port 123); the outcome comes back on the handler. */
    public void loadNtpTime() {
        TIMING.execute(this::requestNtpTime);
    }

    private void requestNtpTime() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            byte[] b = new byte[48];
            b[0] = 0x1b; // version 3, client mode
            long sent = SystemClock.elapsedRealtime();
            socket.send(new DatagramPacket(b, 48, InetAddress.getByName(ntpHost), 123));
            socket.receive(new DatagramPacket(b, 48));
            long now = SystemClock.elapsedRealtime();
            // A kiss-o'-death (stratum 0) or an unsynchronized server (leap 3, stratum over 15) sends no usable time.
            int stratum = b[1] & 0xff;
            if ((b[0] & 0xc0) == 0xc0 || stratum < 1 || stratum > 15) throw new IOException("Untrusted SNTP reply, stratum " + stratum);
            long serverMs = me.f.g(b, 40); // the server's transmit time
            long offset = serverMs + (now - sent) / 2 - now;
            handler.post(() -> setOffset(offset));
        } catch (IOException e) {
            handler.post(() -> onUtcTimingError(e));
        }
    }

    /** Goes on with the device clock. */
    public void onUtcTimingError(IOException e) {
        Log.e("DashMediaSource", "UTC timing failed, using the device clock", e);
        processManifest(true);
    }

    public void handleLoadCanceled(ParsingLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        StatsDataSource s = loadable.getDataSource();
        events.loadCanceled(new LoadEventInfo(loadable.getDataSpec(), s.getLastUri(), s.getHeaders(),
                elapsedRealtimeMs, loadDurationMs, s.getBytesLoaded()), loadable.getType());
    }

    /** Hands each load event to the listeners as [name, arguments...]. */
    public static final class Events {
        public final List<Consumer<List<Object>>> listeners = new CopyOnWriteArrayList<>();

        private void send(Object... event) {
            for (Consumer<List<Object>> l : listeners) l.accept(Arrays.asList(event));
        }

        public void loadStarted(LoadEventInfo info, int dataType, int trackType, Object format, int reason,
                Object data, long startUs, long endUs, int retryCount) {
            send("loadStarted", info, dataType, trackType, format, reason, data, startUs, endUs, retryCount);
        }

        public void loadCompleted(LoadEventInfo info, int dataType) {
            send("loadCompleted", info, dataType);
        }

        public void loadError(LoadEventInfo info, int dataType, IOException error, boolean canceled) {
            send("loadError", info, dataType, error, canceled);
        }

        public void loadCanceled(LoadEventInfo info, int dataType) {
            send("loadCanceled", info, dataType);
        }
    }

    public static final class ErrorPolicy {
        /** Retries a load gets before failing. */
        public int minimumRetryCount(int dataType) {
            return 3;
        }
    }
}
