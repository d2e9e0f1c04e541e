/*
 * Glide bitmap transformation that runs a GPUImage sketch filter offscreen and returns a filtered
 * copy of the source. transform checks for OpenGL ES 2.0 and builds an EGL10 pbuffer surface and
 * context sized to the source bitmap. It renders the bitmap through a GPUImageRenderer holding the
 * instance's filter, reads the frame into a new ARGB_8888 bitmap, then releases the filter and the
 * EGL objects. The cache key, equals and hashCode are fixed, so Glide treats every instance as the
 * same transformation.
 */
package app.gpu;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import jp.wasabeef.glide.transformations.BitmapTransformation;

public final class SketchFilterTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation.1";
    /**
     * One filter per instance, handed to both renderers in transform and destroyed near the end of
     * every call.
     */
    public final GPUImageSketchFilter filter;

    static {
        "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation.1".getBytes(Key.CHARSET);
    }

    public SketchFilterTransformation() {
        GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
        this.filter = sketchFilter;
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
        // lower 16. ES 2.0 is 0x20000 and ES 3.1 is 0x30001, so anything below 2.0 is rejected
        // here.
        int glVersion = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo().reqGlEsVersion;
        if (glVersion < 0x20000) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
        GPUImageFilter emptyFilter = new GPUImageFilter();

        // Create the GPUImage instance
        GPUImageRenderer gpuImage = new GPUImageRenderer(emptyFilter);
        if (toTransform != null) {
            gpuImage.setImageBitmap(toTransform, false);
        }
        gpuImage.setFilter(filter);

        // Create a second GPUImage to run the offscreen rendering
        GPUImageRenderer gpuImage2 = new GPUImageRenderer(filter);
        gpuImage2.setRotation(Rotation.NORMAL);

        // Create the pixel buffer
        int glAttribList[] = {
                EGL10.EGL_WIDTH, toTransform.getWidth(),
                EGL10.EGL_HEIGHT, toTransform.getHeight(),
                EGL10.EGL_NONE
        };

        // eglInitialize writes the EGL major and minor version into these two slots. The pbuffer
        // attributes above take the source's width and height, so toTransform must be non-null.
        // The result has the source size, and outWidth and outHeight are not used.
        int[] version = new int[2];
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, version);

        int attribList[] = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 4, // EGL_OPENGL_ES2_BIT
                EGL10.EGL_NONE
        };
        EGLConfig[] config = null;
        int[] numConfigs = new int[1];
        // With a null array this first call only counts matching configs into numConfigs. The
        // second call then fills an array of exactly that size.
        egl.eglChooseConfig(display, attribList, config, 0, numConfigs);

        int configSize = numConfigs[0];
        config = new EGLConfig[configSize];
        egl.eglChooseConfig(display, attribList, config, configSize, numConfigs);

        // The first match is used; if no config matches, the array is empty and this index throws.
        EGLConfig _config = config[0];
        int[] contextAttribList = {
                0x3098, 2, // EGL_CONTEXT_CLIENT_VERSION, 2
                EGL10.EGL_NONE
        };
        EGLContext _context = egl.eglCreateContext(display, _config, EGL10.EGL_NO_CONTEXT, contextAttribList);
        EGLSurface surface = egl.eglCreatePbufferSurface(display, _config, glAttribList);
        // Binds the context and pbuffer to the calling thread; every GL call below, including the
        // renderer callbacks, relies on this binding.
        egl.eglMakeCurrent(display, surface, surface, _context);

        GL10 gl10 = (GL10) _context.getGL();
        String threadTag = Thread.currentThread().getName();
        if (!Thread.currentThread().getName().equals(threadTag)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            // The renderer gets the setup calls a GLSurfaceView would make, with the viewport set
            // to the source bitmap's size.
            final int width = toTransform.getWidth();
            final int height = toTransform.getHeight();

            // Initialize the renderer for the surface
            gpuImage2.onSurfaceCreated(gl10, _config);
            gpuImage2.onSurfaceChanged(gl10, width, height);
        }

        gpuImage2.setImageBitmap(toTransform, false);

        Bitmap bitmap;
        if (!Thread.currentThread().getName().equals(threadTag)) {
            Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
            bitmap = null;
        } else {
            // Draw the result to the glContext
            gpuImage2.onDrawFrame(gl10);
            gpuImage2.onDrawFrame(gl10);

            // Create a Bitmap and fill it through GPUImageNativeLibrary
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            // Reads the frame just rendered in the current context into the empty bitmap created
            // above.
            GPUImageNativeLibrary.adjustBitmap(bitmap);
        }

        // Filter and image are released while the context is still current. Only after that is the
        // context unbound and the surface, context and display destroyed.
        filter.destroy();
        gpuImage2.deleteImage();
        gpuImage2.onDrawFrame(gl10);
        gpuImage2.onDrawFrame(gl10);
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, _context);
        egl.eglTerminate(display);

        gpuImage.setFilter(filter);
        gpuImage.setImageBitmap(toTransform, false);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The fixed ID is the whole disk cache key, so changing it makes Glide ignore results
        // cached under the old one.
        messageDigest.update(ID.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // All instances compare equal, consistent with the fixed cache key and the constant hash
        // code.
        return o instanceof SketchFilterTransformation;
    }

    @Override
    public int hashCode() {
        return -1790215191;
    }

    @Override
    public String toString() {
        return "SketchFilterTransformation()";
    }
}
