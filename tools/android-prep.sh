#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies copied
# the AARs to target/aar/{main,test}/<groupId>.<artifactId>-<version>[-classifier].aar
#  1. classes.jar (and libs/*.jar) of each AAR -> target/classes (main AARs) or target/test-classes (test AARs)
#  2. aapt: one resource table for app + all AAR res/ -> target/resources.ap_ (for Robolectric)
#     and R.java for the app package and for every AAR package that has resources (same ids)
set -euo pipefail
target=$1; aapt=${2:-aapt}; framework=${3:-/usr/share/android-framework-res/framework-res.apk}
base=${4:-$(cd "$target/.." && pwd)}
# the staged sources (pom step 2b) are copied anew each build, so nothing left out stays behind
rm -rf "$target/src-main"
gen=$target/generated-sources/aapt; gen_test=$target/generated-test-sources/aapt
rm -rf "$gen" "$gen_test"; mkdir -p "$gen" "$gen_test" "$target/classes" "$target/test-classes"

res_args=(-S "$base/src/main/res")
main_pkgs=(); test_pkgs=()
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  [ -d "$target/aar/$scope" ] || continue
  for aar in "$target/aar/$scope"/*.aar; do
    dir=${aar%.aar}; manifest=$dir/AndroidManifest.xml
    if [ ! -f "$manifest" ] || [ "$aar" -nt "$manifest" ]; then
      rm -rf "$dir"; unzip -qo "$aar" 'classes.jar' 'libs/*' 'AndroidManifest.xml' 'R.txt' 'res/*' -d "$dir" 2>/dev/null || true
      # AARs are built by aapt2; Debian's aapt (v1) does not know the short form <id name="x"/>
      # and framework-res.apk of Debian is Android 10 (API 29): android:lStar (API 31, androidx.core) is not in it.
      # Declaring a local attr "android_lStar" keeps the R field ColorStateListItem_android_lStar that core's code reads.
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"/>#<attr name="\1"/>#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # resources for API 30 and up name framework attributes that framework-res.apk (API 29) lacks: drop them
      [ -d "$dir/res" ] && find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]$' -exec rm -rf {} +
      # aapt (v1) wants an id declared before a layout names it: declare it where it is named
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      # aapt (v1) has no <macro>: put each macro's value where @macro/name stands (material 1.11)
      [ -d "$dir/res" ] && grep -rlq '<macro ' "$dir/res" && python3 - "$dir/res" <<'PY'
import os, re, sys
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
text = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for t in text.values():
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
for f, t in text.items():
    u = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    for _ in range(3):
        u = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], u)
    if u != t: open(f, 'w', encoding='utf-8').write(u)
PY
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    # a library needs an R class only if it has symbols (R.txt not empty)
    if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
      if [ $scope = main ]; then main_pkgs+=("$pkg"); else test_pkgs+=("$pkg"); fi
    fi
  done
done

# Manifest for aapt and Robolectric: the app manifest plus what androidx.compose.ui:ui-test-manifest would merge in,
# so createComposeRule() can start ComponentActivity. Robolectric takes the activities from the BINARY manifest in
# resources.ap_ (android_resource_apk), so aapt must compile this one; test_config.properties names it too.
mkdir -p "$target/robolectric"   # aapt insists on the file name AndroidManifest.xml
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true"/>\n    </application>#' \
  "$base/src/main/AndroidManifest.xml" > "$target/robolectric/AndroidManifest.xml"
extra=$(printf '%s\n' "${main_pkgs[@]}" "${test_pkgs[@]}" | sort -u | paste -sd:)
[ -n "${ANDROID_PREP_VERBOSE:-}" ] && set -x
"$aapt" package -f -m --auto-add-overlay \
  -M "$target/robolectric/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"
{ set +x; } 2>/dev/null
# R classes of test-only packages belong to the test sources
for p in "${test_pkgs[@]}"; do
  printf '%s\n' "${main_pkgs[@]}" | grep -qx "$p" && continue
  d=${p//.//}; [ -f "$gen/$d/R.java" ] || continue
  mkdir -p "$gen_test/$d"; mv "$gen/$d/R.java" "$gen_test/$d/R.java"
done
echo "android-prep: $(printf '%s\n' "${main_pkgs[@]}" | sort -u | wc -l) main + ${#test_pkgs[@]} test R packages, $(( ${#res_args[@]} / 2 )) res dirs"
