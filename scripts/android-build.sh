#!/usr/bin/env bash
# Android part of the Maven build (generate-sources), as Gradle's Android plugin would do it:
#  1. unpacks each aar named in target/aars.txt and puts its classes into target/classes;
#  2. builds the resources apk and the R classes with Debian's aapt from the app's manifest, res and
#     assets and the aars' res (rewritten where aapt v1 rejects aapt2-only forms);
#  3. tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
main="$root/src/main"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

stamp="$target/android-build.stamp"
state="$( (cat "$target/aars.txt" "$0" "$root/scripts/aapt1-res.py"; find "$main/res" "$main/assets" "$main/AndroidManifest.xml" -type f -print0 | sort -z | xargs -0 sha1sum) | sha1sum)"
if [[ -f "$stamp" && "$(cat "$stamp")" == "$state" && -f "$target/classes/co/obremex/roblox/skins/R.class" ]]; then
  echo "android-build: up to date"
  exit 0
fi

rm -rf "$target/aars" "$target/gen" && mkdir -p "$target/aars" "$target/gen" "$target/classes" "$target/test-classes/com/android/tools" "$target/tmp"
res_dirs=()
packages=()
i=0
IFS=':' read -r -a aars < "$target/aars.txt" || true
for aar in "${aars[@]}"; do
  i=$((i + 1))
  dir="$target/aars/$(printf %02d $i)-$(basename "$aar" .aar)"
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # exit 1 is unzip's warning (an empty classes.jar)
    if [[ -f "$jar" ]]; then unzip -qq -o "$jar" -d "$target/classes" || [[ $? -le 1 ]]; fi
  done
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  # androidx.cardview keeps the first commit's own R class and its numeric ids.
  if [[ -f "$dir/R.txt" && -s "$dir/R.txt" && "$pkg" != "androidx.cardview" ]]; then packages+=("$pkg"); fi
  if [[ -d "$dir/res" ]]; then res_dirs+=("$dir/res"); fi
done

rm -f "$target/classes/module-info.class"
python3 "$root/scripts/aapt1-res.py" "$target/gen/extra-res" "${res_dirs[@]}"

args=(package -f -m --auto-add-overlay --no-crunch --no-version-vectors
      -M "$main/AndroidManifest.xml" -S "$main/res")
for d in "${res_dirs[@]}"; do args+=(-S "$d"); done
args+=(-S "$target/gen/extra-res")
if [[ -d "$main/assets" ]]; then args+=(-A "$main/assets"); fi
args+=(-I "$framework" --min-sdk-version 24 --target-sdk-version 34 -J "$target/gen/r"
       --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_")
mkdir -p "$target/gen/r"
aapt "${args[@]}"
javac -nowarn -d "$target/classes" $(find "$target/gen/r" -name R.java)

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=co.obremex.roblox.skins
PROPS
echo "$state" > "$stamp"
echo "android-build: resources and R classes built"
