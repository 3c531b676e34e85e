#!/bin/bash
# Puts the AARs' classes on the class path and makes R and target/resources.ap_ with Debian's aapt.
# usage: android-res.sh PROJECT_DIR LOCAL_MAVEN_REPO
set -euo pipefail
base="$1"; repo="$2"
target="$base/target"
framework_apk=/usr/share/android-framework-res/framework-res.apk
android_all="$repo/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
cd "$target"
mkdir -p classes aar aar-res generated-sources/r

# 1. AAR classes onto the class path (target/classes is first on every class path)
stamp_list=$(ls aar-files | sort | md5sum | cut -c1-32)
if [ ! -f aar/.stamp ] || [ "$(cat aar/.stamp)" != "$stamp_list" ]; then
  rm -rf aar aar-res; mkdir -p aar aar-res
  for f in aar-files/*.aar; do
    name=$(basename "$f" .aar)
    mkdir -p "aar/$name"
    (cd "aar/$name" && jar xf "$target/$f")
    for j in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
      [ -f "$j" ] && (cd classes && jar xf "$target/$j") && (mkdir -p aar-classes && cd aar-classes && jar xf "$target/$j")
    done
    if [ -d "aar/$name/res" ] && [ -n "$(ls -A "aar/$name/res")" ]; then
      cp -r "aar/$name/res" "aar-res/$name"
      python3 "$base/build/fix_res.py" "aar-res/$name"
    fi
  done
  rm -f classes/META-INF/MANIFEST.MF aar-classes/META-INF/MANIFEST.MF
  python3 "$base/build/fix_res.py" --framework fwx "$framework_apk" "$android_all" aar-res/* "$base/src/main/res"
  aapt package -f -x -M fwx/AndroidManifest.xml -S fwx/res -I "$framework_apk" -F fwx.apk 2>&1 | grep -v -e 'ResourceType' -e 'Package not found' || true
  echo "$stamp_list" > aar/.stamp
fi

# 2. R for the app and every AAR package, and the resource table Robolectric loads
res_args=()
packages=()
for d in aar-res/*; do
  res_args+=(-S "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$(basename "$d")/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf generated-sources/r resources.ap_; mkdir -p generated-sources/r
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$framework_apk" -I fwx.apk -J generated-sources/r -F resources.ap_ --extra-packages "$extra" 2>&1 \
  | grep -v -e 'ResourceType' -e 'Package not found' -e '^\s*$' || true
[ -f resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
find generated-sources/r -name R.java -exec perl -0pi -e 's#/[*][*].*?[*]/##gs' {} +

# 3. The source tree that javac and kotlinc compile: every file of src/main/java but those on the
#    pom's left-out list, as links (kotlinc takes every .kt under a source root, so the list has to
#    be applied here).
python3 - "$base" <<'PY'
import os, re, sys
base = sys.argv[1]
pom = open(os.path.join(base, 'pom.xml'), encoding='utf-8').read()
left_out = set(re.findall(r'<exclude>([^<]+)</exclude>', pom))
src = os.path.join(base, 'src', 'main', 'java')
out = os.path.join(base, 'target', 'included-src')
for root, dirs, files in os.walk(out, topdown=False):
    for f in files:
        os.unlink(os.path.join(root, f))
for root, dirs, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel in left_out or not f.endswith(('.java', '.kt')):
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(root, f), dest)
PY
