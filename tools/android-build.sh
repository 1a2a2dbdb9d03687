#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpack each AAR's classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  2. aapt2: compile the AARs' res/ and src/main/res, link them against the framework into
#     target/resources.ap_ (read by Robolectric), R.java for the app package, R.txt
#  3. R classes for every library package (androidx.appcompat.R, ...) from each AAR's R.txt,
#     with the ids of the app's R.txt (what AGP does with non-transitive R classes); the app's R
#     again under each package of build/r-packages.txt (the feature modules' namespaces)
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
# Needs Debian's aapt2 + framework-res:  apt-get install -y aapt android-framework-res
# usage: android-build.sh <basedir> <targetdir> <android-all.jar>
set -euo pipefail
B=$1; T=$2; ANDROID_ALL=$3
AAPT2=${AAPT2:-aapt2}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
command -v "$AAPT2" >/dev/null && [ -f "$FW" ] || { echo "need aapt2 and $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }
APP_PKG=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/res-flat" "$T/generated-sources/r"

# ---- 1. AARs -----------------------------------------------------------------------------
main_list=$(tr ':' '\n' < "$T/aars-main.txt" | grep -v '^$' || true)
all_list=$(tr ':' '\n' < "$T/aars-all.txt" | grep -v '^$' || true)
LIBS=()           # extracted AAR dirs, in dependency order
for aar in $all_list; do
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o "$aar")
    # Debian's aapt2 (API 29) knows no <macro>: inline each @macro/x reference and drop the macros
    if grep -rqs '<macro ' "$d/res"; then python3 - "$d/res" <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + '/**/*.xml', recursive=True)
m = {}
for p in files:
    m.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()))
for p in files:
    s = open(p, encoding='utf-8').read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(5):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda x: m[x.group(1)].strip(), t)
    if t != s: open(p, 'w', encoding='utf-8').write(t)
PY
    fi
    touch "$d/.unpacked"
  fi
  if grep -qxF "$aar" <<< "$main_list"; then dest=$T/classes; else dest=$T/test-classes; fi
  stamp=$d/.classes-in-$(basename "$dest")
  if [ ! -f "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ] && [ "$(stat -c%s "$j")" -gt 22 ]; then unzip -q -o "$j" -d "$dest"; fi   # 22 bytes: an empty zip
    done
    touch "$stamp"
  fi
  LIBS+=("$d")
done

# ---- 2a. framework supplement: public resources added after API 29 ---------------------
# Debian's framework-res.apk is Android 10 (API 29) and its aapt2 cannot read the API 35
# resources.arsc in android-all; AARs reference newer attrs (android:lStar, ...). Build a tiny
# package 'android' (id 0x01) holding those names with their real API-35 ids, taken from android.R.
SUP=$T/android-fw/fw-supplement.apk
if [ ! -f "$SUP" ]; then
  W=$T/android-fw; rm -rf "$W"; mkdir -p "$W/res/values"
  "$AAPT2" dump resources "$FW" | awk '/^ *resource 0x.* PUBLIC/ {n=$3; gsub(/\./,"_",n); print n}' | sort -u > "$W/api29.names"
  classes=(); for t in anim animator array attr bool color dimen drawable fraction id integer interpolator layout menu mipmap plurals raw string style transition xml; do classes+=("android.R\$$t"); done
  { javap -constants -classpath "$ANDROID_ALL" "${classes[@]}" 2>/dev/null || true; } | awk '
    /^public final class android\.R\$/ { t=$4; sub(/.*\$/, "", t); next }
    /public static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n=$5; v=$7; sub(/;/, "", v); print t "/" n, v }' | sort > "$W/api35.txt"
  awk 'NR==FNR {old[$1]=1; next} !($1 in old)' "$W/api29.names" "$W/api35.txt" | awk '
    BEGIN { print "<resources>" }
    { split($1, a, "/"); t=a[1]; n=a[2]; id=sprintf("0x%08x", $2)
      if (t=="style") gsub(/_/, ".", n)
      if (t=="attr") print "  <attr name=\"" n "\"/>"
      else if (t=="id") print "  <item type=\"id\" name=\"" n "\"/>"
      else if (t=="style") print "  <style name=\"" n "\" parent=\"\"/>"
      else if (t=="string") print "  <string name=\"" n "\"></string>"
      else if (t=="bool") print "  <bool name=\"" n "\">false</bool>"
      else if (t=="dimen") print "  <dimen name=\"" n "\">0dp</dimen>"
      else if (t=="integer") print "  <integer name=\"" n "\">0</integer>"
      else if (t=="color" || t=="drawable") print "  <" t " name=\"" n "\">#00000000</" t ">"
      else if (t=="array") print "  <array name=\"" n "\"/>"
      else next
      print "  <public type=\"" t "\" name=\"" n "\" id=\"" id "\"/>" }
    END { print "</resources>" }' > "$W/res/values/public.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/AndroidManifest.xml"
  "$AAPT2" compile --dir "$W/res" -o "$W/res.zip"
  "$AAPT2" link -x --manifest "$W/AndroidManifest.xml" -o "$SUP" "$W/res.zip"
fi

# ---- 2b. compile + link resources ---------------------------------------------------------
LINK_R=()
PKGS=()
for d in "${LIBS[@]}"; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$T/res-flat/$n.zip" ] || "$AAPT2" compile --dir "$d/res" -o "$T/res-flat/$n.zip"
    LINK_R+=(-R "$T/res-flat/$n.zip")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ -f "$d/R.txt" ] && PKGS+=("$p=$d/R.txt")
  fi
done
rm -f "$T/res-flat/app.zip"
if [ -d "$B/src/main/res" ]; then
  "$AAPT2" compile --dir "$B/src/main/res" -o "$T/res-flat/app.zip"
  LINK_R+=(-R "$T/res-flat/app.zip")   # last = highest priority
fi
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
[ -d "$T/generated-assets" ] && ASSETS+=(-A "$T/generated-assets")   # license-maven-plugin's third_party_licenses.txt
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT2" link -I "$FW" -I "$SUP" --manifest "$MANIFEST" --auto-add-overlay \
  --min-sdk-version 21 --target-sdk-version 35 --no-version-vectors \
  "${LINK_R[@]}" "${ASSETS[@]}" \
  --java "$T/generated-sources/r" --output-text-symbols "$T/R.txt" -o "$T/resources.ap_"

# ---- 3. library R classes ------------------------------------------------------------------
# group R.txt files by package (several AARs can share one), then emit <pkg>/R.java
printf '%s\n' "${PKGS[@]}" | awk -F= -v app="$APP_PKG" '$1 != app' | sort > "$T/lib-packages.txt"
awk -v out="$T/generated-sources/r" '
  FNR==1 { fileno++ }
  fileno==1 {                         # the app R.txt: real ids
    if ($1=="int[]") { v=$0; sub(/^[^{]*/, "", v); val["styleable " $3]=v } else val[$2 " " $3]=$4
    next }
  fileno==2 { split($0, kv, "="); files[kv[2]]=kv[1]; next }
  END {
    for (f in files) {
      pkg=files[f]
      while ((getline line < f) > 0) {
        split(line, w, " "); ty=(w[1]=="int[]") ? "styleable" : w[2]; key=ty " " w[3]
        if (!(key in val) || seen[pkg, key]++) continue
        decl=(w[1]=="int[]") ? "public static final int[] " w[3] " = " val[key] ";" : "public static final int " w[3] " = " val[key] ";"
        body[pkg, ty]=body[pkg, ty] "    " decl "\n"; types[pkg, ty]=1; pk[pkg]=1
      }
      close(f)
    }
    for (p in pk) {
      dir=out "/" p; gsub(/\./, "/", dir); system("mkdir -p " dir)
      jf=dir "/R.java"
      print "package " p ";\npublic final class R {" > jf
      for (k in types) { split(k, q, SUBSEP); if (q[1]==p) print "  public static final class " q[2] " {\n" body[p, q[2]] "  }" > jf }
      print "}" > jf; close(jf)
    }
  }' "$T/R.txt" "$T/lib-packages.txt"

# ---- 3b. the app's R under each package that the code takes R from (build/r-packages.txt) --------
# (only the app's own resources, as a module's non-transitive R holds: no library names)
if [ -f "$B/build/r-packages.txt" ]; then
  app_r=$T/generated-sources/r/${APP_PKG//.//}/R.java
  for d in "${LIBS[@]}"; do [ -f "$d/R.txt" ] && cat "$d/R.txt"; done | awk '{print $2 " " $3}' | sort -u > "$T/lib-r-names.txt"
  awk 'NR==FNR { lib[$1 " " $2]=1; next }
    /^ *\/\*/ || /^ *\*/ { next }
    /^ *public static final class / { ty=$5; print; next }
    /^ *public static final int\[\] / { n=$5; sub(/=.*/, "", n); keep=!((ty " " n) in lib); if (keep) print; inarr=!/};/; next }
    inarr { if (keep) print; if (/};/) inarr=0; next }
    /^ *public static final int / { n=$5; sub(/=.*/, "", n); if (!((ty " " n) in lib)) print; next }
    { print }' "$T/lib-r-names.txt" "$app_r" > "$T/app-own-R.java"
  grep -v '^#' "$B/build/r-packages.txt" | grep -vx "$APP_PKG" | while read -r p; do
    [ -n "$p" ] || continue
    mkdir -p "$T/generated-sources/r/${p//.//}"
    sed "s/^package $APP_PKG;/package $p;/" "$T/app-own-R.java" > "$T/generated-sources/r/${p//.//}/R.java"
  done
fi

# ---- 4. Robolectric build-system config ----------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-build: ${#LIBS[@]} AARs, $(wc -l < "$T/lib-packages.txt") library R classes, resources at $T/resources.ap_"
