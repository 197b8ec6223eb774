#!/usr/bin/env bash
# Android build step for plain Maven, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied the AARs to target/aars/main (compile+runtime) and target/aars/test.
#  1. unpacks each AAR (maven-dependency-plugin has no unarchiver for the aar type);
#  2. unzips its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes
#     (test-only AARs such as androidx.test:monitor): Maven puts no AAR on a class path;
#  3. patches AAPT2-only syntax in the AARs' res/ that Debian's aapt (v1) rejects;
#  4. runs aapt over src/main/res + every main AAR's res/ (app first: the first -S wins) into
#     target/generated-sources/aapt/**/R.java (app package + each AAR package with resources)
#     and target/resources.ap_ (binary resources + manifest, which Robolectric loads).
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

res_args=()
# The app's own modules read one resource table through R classes in their packages.
pkgs=(welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine
  cn.alneno.im com.alneno.base com.alneno.login com.alneno.imsdk com.alneno.imsdk.contact com.alneno.call
  com.alneno.mediapick com.owen.im com.dradario.network app.client.android.modules.mine
  app.client.module.feature.mine app.client.main.module.mine)
for scope in main test; do
  classes=$out/classes
  if [ "$scope" = test ]; then classes=$out/test-classes; fi
  mkdir -p "$classes"
  for aar in "$out/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then
      # (a) <id name="x"/> -> <item type="id" name="x"/>   (aapt: "Found tag id where item is expected")
      # (b) format="..." on a framework attr inside <declare-styleable>, dropped
      #     (aapt: Attribute "android:translationX" has already been defined)
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # (c) aapt wants an id declared before a layout uses it as @id/x: declare each @+id the
      #     library's XML creates and its values do not declare (aapt: No resource found ... '@id/x')
      { grep -rhoE '@\+id/[A-Za-z0-9_]+' --include='*.xml' "$dir/res" || true; } |
        sed 's#@+id/##' | sort -u > "$dir/ids.used"
      { grep -rhoE '<item [^>]*type="id"[^>]*>' --include='*.xml' "$dir/res"/values* 2>/dev/null || true; } |
        sed -E 's#.*name="([^"]+)".*#\1#' | sort -u > "$dir/ids.declared"
      comm -23 "$dir/ids.used" "$dir/ids.declared" > "$dir/ids.missing"
      if [ -s "$dir/ids.missing" ]; then
        mkdir -p "$dir/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
          sed 's#.*#    <item type="id" name="&"/>#' "$dir/ids.missing"
          echo '</resources>'; } > "$dir/res/values/aapt1-ids.xml"
      fi
      res_args+=(-S "$dir/res")
    fi
    # An R class in the AAR's package, unless its R.txt says its code uses no resource.
    if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")

gen=$out/generated-sources/aapt
assets=; [ -d "$base/src/main/assets" ] && assets=$base/src/main/assets
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  ${assets:+-A "$assets"} \
  -I "$framework" \
  -J "$gen" \
  -F "$out/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
