#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs Maven resolved, makes R.java and the resources APK
# with Debian's aapt, and the backend stand-in's key and the test JVM's hosts file and trust store.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/android $T/backend
res_args=() packages=() count=0

# unpack <aar> <classes dir>: classes.jar and libs/*.jar go to the class folder; res and package are collected
unpack() {
    local aar=$1 out=$2 dir=$T/aar/x/$((++count))
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
    done
    if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then res_args+=(-S "$dir/res"); fi
    if [[ -s $dir/R.txt ]]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
}

IFS=: read -r -a main_aars < $T/aar/main.txt || true
IFS=: read -r -a test_aars < $T/aar/test.txt || true
for aar in "${main_aars[@]}"; do unpack "$aar" $T/classes; done
for aar in "${test_aars[@]}"; do
    [[ " ${main_aars[*]} " == *" $aar "* ]] || unpack "$aar" $T/test-classes
done

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -I $FRAMEWORK -J $T/generated-sources/r \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -F $T/android/resources.ap_

# The backend stand-in's key pair, a trust store holding its certificate, and a hosts file that sends
# the code's example hosts to this machine.
if [[ ! -f $T/backend/trust.p12 ]]; then
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore $T/backend/key.p12 -storepass changeit -keypass changeit -dname CN=videos.example \
        -ext SAN=dns:videos.example,dns:server.example,dns:media.example,dns:localhost,ip:127.0.0.1 2>/dev/null
    keytool -exportcert -alias backend -keystore $T/backend/key.p12 -storepass changeit -file $T/backend/cert.der
    keytool -importcert -noprompt -alias backend -file $T/backend/cert.der -storetype PKCS12 \
        -keystore $T/backend/trust.p12 -storepass changeit
fi
echo "127.0.0.1 localhost videos.example media.example server.example" > $T/backend/hosts
