// Stand-in for the Cocos2d-x engine's game view: a GLSurfaceView with no renderer (there is no
// engine here); its queued events run in order on one thread named "GLThread".
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable runnable) {
        // Shared executor here, not GLSurfaceView's render thread.
        GL_THREAD.execute(runnable);
    }
}
