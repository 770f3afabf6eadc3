// Stand-in for the Flutter engine's native bridge (the engine is not rebuilt).
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean surfaceControl;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControl;
    }
}
