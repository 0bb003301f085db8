#!/bin/bash
# Build step (generate-sources, run by maven-antrun-plugin): jetifies the support-library artifacts, unpacks
# the AARs (classes into target/classes, res for aapt2), makes R.java and the resource apk with Debian's
# aapt2, and copies the sources that pom.xml does not exclude to target/src-included, which javac and kotlinc
# compile.
set -euo pipefail
t=$(realpath -m "${1:-target}")
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/res
if [ ! -f $t/jetify/.done ]; then
  java -cp "$JETIFIER_CP" build/Jetify.java $t/jetify-in $t/jetify
  touch $t/jetify/.done
fi
# unzip's status 11 only says that a jar has no META-INF to leave out (or no Kotlin module file to keep: kotlinc
# finds top-level functions such as androidx.core.view's isGone through META-INF/*.kotlin_module)
classes() { unzip -qq -o "$1" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  unzip -qq -o "$1" 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || [ $? -eq 11 ]; }
for f in $t/jetify/*.jar; do classes "$f"; done
cp -f $t/jetify/*.aar $t/aar/
flat=() pkgs=()
for f in $t/aar/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$f" -d "$d"; }
  [ ! -f "$d/classes.jar" ] || classes "$d/classes.jar"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $t/res/$n.zip ] || aapt2 compile --dir "$d/res" -o $t/res/$n.zip
    flat+=(-R $t/res/$n.zip); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $t/res/app.zip
aapt2 compile --dir src/main/res -o $t/res/app.zip
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${flat[@]}" -R $t/res/app.zip \
  --java $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}" | tr -s ':')" --no-version-vectors
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ochapos.vn
P
# Kotlin classes of files that have since left the build must not reach target/classes.
rm -rf $t/kotlin-classes
# The Kotlin compiler has no exclude list: both compilers read a copy of the sources that pom.xml keeps.
sed -n 's:.*<exclude>\(.*\)</exclude>.*:\1:p' pom.xml | sort > $t/excluded.txt
rm -rf $t/src-included; mkdir -p $t/src-included
for root in src/main/java stubs/java; do
  [ -d $root ] || continue
  (cd $root && find . -name '*.java' -o -name '*.kt' | sed 's:^\./::' | sort | comm -23 - "$t/excluded.txt" \
    | tar -cf - -T - ) | tar -xf - -C $t/src-included
done
