#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aar and puts their
# classes into target/classes, makes R and the resources package target/app.ap_ with Debian's aapt,
# and writes what the tests need to reach the stand-in server: a self-signed key for hodan.example
# (the server's key store and the tests' trust store) and a hosts file that maps it to this machine.
# $1: the key store's password.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
packages=
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    packages+=$(sed -n 's/.*package="\([^"]*\)".*/:\1/p' "$d/AndroidManifest.xml" | head -n 1)
  fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.ap_

if [ ! -f $t/hodan.jks ]; then
  keytool -genkeypair -keystore $t/hodan.jks -storepass "$1" -keypass "$1" -alias hodan -keyalg RSA \
    -dname CN=hodan.example -ext san=dns:hodan.example -validity 3650
fi
printf '127.0.0.1 localhost\n127.0.0.1 hodan.example\n' > $t/hosts
