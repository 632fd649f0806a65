#!/bin/bash
# Maven runs this first: gets Capacitor, unpacks the AARs' classes and links all resources with aapt.
set -e
[ -d node_modules ] || npm ci --legacy-peer-deps
cap=node_modules/@capacitor/android/capacitor/src/main
res=(-S src/main/res -S $cap/res) pkgs=()
mkdir -p target/r target/aar
for aar in target/aars/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(grep -oP 'package="\K[^"]+' "$d/AndroidManifest.xml"))
done
sed -i 's/<id name=/<item type="id" name=/' target/aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -A $cap/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/r --custom-package com.getcapacitor.android --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/app.apk
