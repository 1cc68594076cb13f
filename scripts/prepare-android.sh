#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs on the class paths,
# unpacks the viewpagerindicator apklib, makes R and the resource apk with aapt, writes the
# config Robolectric reads and the hosts file that points the app's hosts at the stand-in server.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
ip=${1:-127.0.0.1}
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aapt" "$t/aar-x"

sed "s/^127\.0\.0\.1/$ip/" "$base/stubs/hosts" > "$t/hosts"

unpack() { # $1 archive, $2 classes dir
  local name d
  name=$(basename "$1"); d="$t/aar-x/${name%.*}"
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -qo "$1")
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { (cd "$2" && unzip -qo "$j" -x 'META-INF/*') || [ $? -eq 11 ]; }
  done
  return 0
}
# the apklib bundles an old support-v4 jar: unpacked first, so that the AARs' classes replace it
vpi=$(ls "$t"/aars/runtime/*.apklib | head -1)
unpack "$vpi" "$t/classes"
for a in "$t"/aars/runtime/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/runtime/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
done

# viewpagerindicator comes as an apklib: its sources and resources are built with the app
vpid="$t/aar-x/$(basename "${vpi%.*}")"
rm -rf "$t/generated-sources/vpi"; cp -r "$vpid/src" "$t/generated-sources/vpi"
# a private method there now clashes with LinearLayout's own (protected since API 29)
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
  "$t/generated-sources/vpi/com/viewpagerindicator/IcsLinearLayout.java"

res=(-S "$base/src/main/res" -S "$vpid/res")
pkgs=(com.viewpagerindicator)
for a in "$t"/aars/runtime/*.aar; do
  d="$t/aar-x/$(basename "${a%.*}")"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

stamp="$t/aapt/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 14 --target-sdk-version 28 \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/aapt/resources.ap_"
  touch "$stamp"
fi

# the stand-in server's TLS key, self-signed for every host in stubs/hosts, and the trust store
# that the tests' JVM is given
if [ ! -f "$t/stub-trust.p12" ] || [ "$base/stubs/hosts" -nt "$t/stub-trust.p12" ]; then
  san=$(awk '!/^#/ && NF > 1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' "$base/stubs/hosts")
  rm -f "$t/stub-tls.p12" "$t/stub-trust.p12"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san" \
    -keystore "$t/stub-tls.p12" -storetype PKCS12 -storepass stubpass 2>/dev/null
  keytool -exportcert -alias stub -keystore "$t/stub-tls.p12" -storepass stubpass -rfc 2>/dev/null \
    | keytool -importcert -noprompt -alias stub -keystore "$t/stub-trust.p12" -storetype PKCS12 -storepass stubpass 2>/dev/null
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=com.cybero.yxg
PROPS
