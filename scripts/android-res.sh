#!/usr/bin/env bash
# Compiles the app's resources together with the resources of every AAR dependency, the way the
# Android Gradle plugin would, but with Debian's aapt (packages `aapt` and `android-framework-res`).
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#
#   android-res.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK EXTRA_PACKAGES [R2_PACKAGES]
#
# In:  BUILD_DIR/aar-files/main/*.aar, BUILD_DIR/aar-files/test/*.aar (maven-dependency-plugin copy-dependencies)
# Out: BUILD_DIR/aar/<groupId>.<artifactId>/       unpacked main AARs (classes.jar, res/, AndroidManifest.xml, R.txt)
#      BUILD_DIR/aar-test/<groupId>.<artifactId>/  unpacked test AARs (androidx.test:monitor, ...)
#      BUILD_DIR/generated-sources/r/              R.java for the manifest package, for EXTRA_PACKAGES and for
#                                                  each AAR package that has resources (all with the same ids),
#                                                  and R2.java (a copy of R named R2, as ButterKnife's library
#                                                  modules use) for each of R2_PACKAGES
#      BUILD_DIR/android/resources.ap_             resources.arsc + compiled XML + binary manifest + assets (Robolectric)
#      BUILD_DIR/android/R.txt                     symbol list
set -euo pipefail

BASEDIR=$1
OUT=$2
FRAMEWORK_RES=$3
EXTRA_PACKAGES=$4
R2_PACKAGES=${5:-}

if ! command -v aapt >/dev/null 2>&1; then
  echo "android-res.sh: aapt not found; install it with: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: $FRAMEWORK_RES not found; install it with: apt-get install -y android-framework-res" >&2
  exit 1
fi

extract() { # extract ZIP DIR
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME:?JAVA_HOME must be set}/bin/jar" xf "$1")
  fi
}

# 1. unpack each AAR into its own folder (maven-dependency-plugin has no unarchiver for .aar);
#    an AAR already unpacked with the same checksum is left alone, a folder whose AAR is gone is removed
unpack_all() { # unpack_all FROM_DIR TO_DIR
  local from=$1 to=$2 f name dir sum
  mkdir -p "$to"
  for dir in "$to"/*/; do
    [ -d "$dir" ] || continue
    name=$(basename "$dir")
    [ -f "$from/$name.aar" ] || rm -rf "$dir"
  done
  [ -d "$from" ] || return 0
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    sum=$(cksum < "$f")
    if [ -f "$to/$name/.unpacked" ] && [ "$(cat "$to/$name/.unpacked")" = "$sum" ]; then
      continue
    fi
    rm -rf "${to:?}/$name"
    mkdir -p "$to/$name"
    extract "$f" "$to/$name"
    echo "$sum" > "$to/$name/.unpacked"
  done
}
unpack_all "$OUT/aar-files/main" "$OUT/aar"
unpack_all "$OUT/aar-files/test" "$OUT/aar-test"

# 2. collect each AAR's res/ folder and R package
res_args=(-S "$BASEDIR/src/main/res")   # the app's own resources first: the first -S wins
packages=$EXTRA_PACKAGES
for dir in "$OUT"/aar/*/; do
  dir=${dir%/}
  has_res=false
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    has_res=true
    res_args+=(-S "$dir/res")
  fi
  # an R class for the AAR's package when the library has resources of its own or uses
  # some of its dependencies' (non-empty R.txt), as the Android Gradle plugin does
  if $has_res || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n -E 's/^(.*[[:space:]])?package="([^"]*)".*/\2/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then
      case ":$packages:" in *":$pkg:"*) ;; *) packages="$packages:$pkg" ;; esac
    fi
  fi
done
packages=${packages#:}

asset_args=()
if [ -d "$BASEDIR/src/main/assets" ]; then
  asset_args=(-A "$BASEDIR/src/main/assets")
fi

cmd=(aapt package -f -m --auto-add-overlay
     -M "$BASEDIR/src/main/AndroidManifest.xml"
     -I "$FRAMEWORK_RES"
     "${res_args[@]}"
     "${asset_args[@]}"
     --extra-packages "$packages"
     -J "$OUT/generated-sources/r"
     --output-text-symbols "$OUT/android"
     -F "$OUT/android/resources.ap_")

# 3. skip aapt when nothing it reads changed since the last run (same command, no newer input)
stamp="$OUT/android/aapt-command.txt"
if [ -f "$stamp" ] && [ -f "$OUT/android/resources.ap_" ] && [ "$(cat "$stamp")" = "${cmd[*]}" ]; then
  newer=$(find "$BASEDIR/src/main/AndroidManifest.xml" "$BASEDIR/src/main/res" "$OUT/aar" "$0" \
               ${asset_args[@]:+"$BASEDIR/src/main/assets"} -newer "$stamp" -print -quit)
  if [ -z "$newer" ]; then
    echo "android-res.sh: resources up to date"
    exit 0
  fi
fi

# 4. one aapt run: R.java for every package (same ids) and the resource APK
rm -rf "$OUT/generated-sources/r" "$OUT/android"
mkdir -p "$OUT/generated-sources/r" "$OUT/android"
echo "android-res.sh: ${cmd[*]}"
"${cmd[@]}"
for pkg in ${R2_PACKAGES//:/ }; do
  dir="$OUT/generated-sources/r/${pkg//.//}"
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
echo "${cmd[*]}" > "$stamp"
