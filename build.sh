#!/usr/bin/env bash
# Run by the Maven build (generate-sources), after the aars are copied to target/aars: unpacks
# their classes into target/classes, makes R and the resource package that Robolectric reads with
# aapt, and compiles the photo-filter stand-in's native library.
set -e
t=target
mkdir -p $t/aar $t/classes $t/r $t/native
res=()
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d $t/classes
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.edmodo.cropper \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.ap_
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    stubs/jni/NativeImageProcessor.c -o $t/native/libNativeImageProcessor.so
