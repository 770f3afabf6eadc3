package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;
import android.view.View;
import channels.ChannelHolder;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.platform.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import platformview.*;
import views.ViewFactory;
import work.JsonCodec;
import work.Messenger;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderBridgeTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final r_2 r = new r_2();
    final q_2 q = new q_2(ctx);
    final TaggedHolder h = new TaggedHolder(r, q, 0, false);
    final View own = new View(ctx);
    final List<Object> got = new ArrayList<>();

    { q.W.put(1, () -> own); }

    static CreationRequest req(int id, String type) {
        return new CreationRequest(id, type, View.LAYOUT_DIRECTION_RTL, null);
    }

    @Test public void routesOwnedViewsToSecondController() {
        for (int id = 1; id <= 2; id++) {
            h.update(id, 0);
            h.dispatchTouch(new TouchEvent(id));
            h.blur(id);
            h.release(id);
            h.move(id, 0, 0);
            h.changeSize(new ResizeRequest(id), got::add);
        }
        long texture = h.createWithTexture(req(1, "t"));
        h.createWithLayer(req(1, "t"));
        h.setHierarchySync(true);
        assertEquals(List.of("update 1 0", "touch 1", "blur 1", "release 1"), q.e0.calls);
        assertEquals(List.of("update 2 0", "touch 2", "blur 2", "release 2", "move 2", "changeSize 2",
                "createWithTexture 1", "createWithLayer 1"), r.k0.calls);
        assertEquals(7, texture);
        assertEquals(1, got.size());
        assertTrue(r.f0);
    }

    @Test public void accessibilityAndLookup() {
        io.flutter.view.n_2 bridge = new io.flutter.view.n_2(own);
        h.d(bridge);
        assertSame(bridge, r.W.a);
        assertSame(bridge, q.V.a);
        h.r();
        assertNull(r.W.a);
        assertNull(q.V.a);
        View legacy = new View(ctx);
        r.views.put(1, legacy);
        r.views.put(2, legacy);
        assertSame(own, h.f(1));
        assertSame(legacy, h.f(2));
        assertFalse(h.l(1));
        assertTrue(h.l(2));
        assertFalse(h.u());
        q.e = new FlutterJNI();
        q.e.surfaceControl = true;
        assertTrue(h.u());
    }

    @Test public void createBuildsAndRegistersView() throws Exception {
        ctx.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        View view = new View(ctx);
        q.a.b.put("t", new ViewFactory(JsonCodec.INSTANCE) {
            @Override public f create(Context c, Object args) {
                got.add(args);
                return () -> args == null ? null : view;
            }
        });
        h.create(new CreationRequest(5, "t", View.LAYOUT_DIRECTION_RTL, JsonCodec.INSTANCE.encode(Map.of("k", 1))));
        assertSame(view, q.W.get(5).getView());
        assertEquals(View.LAYOUT_DIRECTION_RTL, view.getLayoutDirection());
        assertEquals(1, ((JSONObject) got.get(0)).getInt("k"));
        h.create(req(6, "t"));
        assertNull(got.get(1));
        assertNull(q.W.get(6));
        assertTrue(ShadowLog.getLogsForTag("PlatformViews").get(0).msg.startsWith("PlatformView#getView() returned null"));
        assertEquals("Trying to create a platform view of unregistered type: x",
                assertThrows(IllegalStateException.class, () -> h.create(req(7, "x"))).getMessage());
    }

    @Test public void keyEventSentAndCompletedFromReply() throws Exception {
        List<Messenger.BinaryReply> replies = new ArrayList<>();
        List<Boolean> done = new ArrayList<>();
        TaggedHolder keys = new TaggedHolder(new ChannelHolder((channel, message, reply) -> {
            got.add(channel);
            got.add(JsonCodec.INSTANCE.decode(message));
            replies.add(reply);
        }));
        keys.onKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, KeyEvent.META_SHIFT_ON), done::add);
        JSONObject sent = (JSONObject) got.get(1);
        StringBuilder s = new StringBuilder();
        for (String k : "type keymap flags plainCodePoint codePoint keyCode scanCode metaState character source deviceId repeatCount".split(" ")) {
            s.append(sent.get(k)).append(',');
        }
        assertEquals(12, sent.length());
        assertEquals("keydown,android,0,97,65,29,0,1,A,0,-1,0,", s.toString());
        assertTrue(done.isEmpty());
        replies.get(0).reply(JsonCodec.INSTANCE.encode(Map.of("handled", true)));
        keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), done::add);
        assertEquals("keyup", ((JSONObject) got.get(3)).get("type"));
        replies.get(1).reply(null);
        keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A), done::add);
        assertEquals(List.of(true, false, false), done);
        assertEquals(4, got.size());
    }
}
