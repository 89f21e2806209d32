#!/usr/bin/env bash
# The app's Android steps that Maven has no plugin for: copy the sources that build (all of
# src/main/java but excluded-sources.txt), link the resources with Debian's aapt (R for the app
# and each library package) and write Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
aars=$base/build/android-libs/target/aar
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# 1. Sources that build: src/main/java less the files listed in excluded-sources.txt
# (classes too: stale classes of files now listed would let their callers compile)
rm -rf "$t/src-build" "$t/classes"; mkdir -p "$t/src-build"
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) \
  | { grep -vxF -f <(grep -v '^#' excluded-sources.txt | sed '/^$/d'; echo '#none#') || true; } \
  | (cd src/main/java && xargs -r cp --parents -t "$t/src-build")

# 2. Resources: the app's res over each library's, against Debian's framework-res
res=(-S src/main/res); pkgs="com.wenquge.media.red:com.moqi.sdk"
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_"

# 3. Robolectric runs on the real manifest, resources and assets
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.zalratec.vmnovel
PROPS
