#!/usr/bin/env bash
# Run by Maven (generate-sources), from the project root: unpacks the AndroidX AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
# makes R for the app and for each AAR package with aapt, packages the resources and assets
# for Robolectric, and writes its test_config.properties.
set -euo pipefail
framework=$1
t=target
rm -rf $t/aar $t/generated-sources/r $t/generated-sources/thrift $t/assets
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/generated-sources/thrift $t/assets $t/test-classes/com/android/tools

# the Thrift types and stores that the first commit's structs and the app use
for idl in src/main/thrift/*.thrift; do
  [ -f "$idl" ] && thrift --gen java:generated_annotations=suppress -out $t/generated-sources/thrift "$idl"
done
cp -r src/main/assets/. $t/assets/ 2>/dev/null || true

res_args=() packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "../../aars/$name.aar")
  [ -f "$dir/classes.jar" ] && (cd $t/classes && jar xf "../aar/$name/classes.jar")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $t/assets/
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 can't read what newer AARs hold: <id name=""/>, android:lStar (API 31), -v31 folders
    rm -rf "$dir"/res/*-v3[0-9]*
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar" ?/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#android:lStar#android_lStar#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $t/classes/META-INF

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" -A $t/assets -I "$framework" \
  -J $t/generated-sources/r -F $t/resources.ap_

# The first commit keeps a second copy of androidx.recyclerview.R, left out of the compile (pom):
# the generated one is compiled here, so that the copy's exclude doesn't hide it.
javac -nowarn -d $t/classes $t/generated-sources/r/androidx/recyclerview/R.java
rm $t/generated-sources/r/androidx/recyclerview/R.java

root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.welterel.icata.android
EOF
