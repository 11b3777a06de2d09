/* Pixel work of the photo filter library's stand-in (stubs/java/com/zomato/photofilters): each
 * function changes the colour channels of ARGB pixels in place and keeps their alpha. */
#include <jni.h>

typedef void (*channel_fn)(float *rgb, const float *args);

static void each_pixel(JNIEnv *env, jintArray pixels, channel_fn fn, const float *args) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < n; i++) {
        float rgb[3] = {(p[i] >> 16) & 0xff, (p[i] >> 8) & 0xff, p[i] & 0xff};
        fn(rgb, args);
        jint out = p[i] & 0xff000000;
        for (int k = 0; k < 3; k++) {
            int v = (int) (rgb[k] + 0.5f);
            out |= (v < 0 ? 0 : v > 255 ? 255 : v) << (16 - 8 * k);
        }
        p[i] = out;
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

static void brightness(float *rgb, const float *a) {
    for (int k = 0; k < 3; k++) rgb[k] += a[0];
}

static void contrast(float *rgb, const float *a) {
    for (int k = 0; k < 3; k++) rgb[k] = (rgb[k] - 128) * a[0] + 128;
}

static void saturation(float *rgb, const float *a) {
    float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
    for (int k = 0; k < 3; k++) rgb[k] = grey + (rgb[k] - grey) * a[0];
}

static void color_overlay(float *rgb, const float *a) {
    for (int k = 0; k < 3; k++) rgb[k] += (a[1 + k] * 255 - rgb[k]) * a[0] / 255;
}

#define NATIVE(name) JNIEXPORT void JNICALL \
    Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_##name

NATIVE(doBrightness)(JNIEnv *env, jclass c, jintArray pixels, jint value) {
    float a[] = {value};
    each_pixel(env, pixels, brightness, a);
}

NATIVE(doContrast)(JNIEnv *env, jclass c, jintArray pixels, jfloat value) {
    float a[] = {value};
    each_pixel(env, pixels, contrast, a);
}

NATIVE(doSaturation)(JNIEnv *env, jclass c, jintArray pixels, jfloat level) {
    float a[] = {level};
    each_pixel(env, pixels, saturation, a);
}

NATIVE(doColorOverlay)(JNIEnv *env, jclass c, jintArray pixels, jint depth, jfloat r, jfloat g, jfloat b) {
    float a[] = {depth, r, g, b};
    each_pixel(env, pixels, color_overlay, a);
}
