// Stand-in for the Flutter engine's accessibility message handler: holds the bridge (a) it serves.
package io.flutter.view;

public class c_2 {
    public final n_2 a;

    public c_2(n_2 a) {
        this.a = a;
    }
}
