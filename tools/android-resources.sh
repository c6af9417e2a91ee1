#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where javac and surefire
# see them, links src/main/res with their res/ through Debian's aapt into R classes (one per
# package that reads an R, and ButterKnife's R2 beside each), and writes the file through which
# Robolectric finds the linked resources.
set -euo pipefail
T="${1:-$PWD/target}"
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar" "$T/classes" "$GEN" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    for jar in "$dir"/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# The app's packages whose code reads an R or R2 that the tree does not hold itself.
mapfile -t app_packages < <(
    { grep -rhoE '^import [A-Za-z0-9_.]+\.R2?(\.[A-Za-z_]+)?;' src/main/java stubs/src/main/java 2>/dev/null \
        | sed -E 's/^import //; s/\.R2?(\.[A-Za-z_]+)?;$//'
      grep -rlE '(^|[^A-Za-z0-9_.])R2?\.(id|layout|string|drawable|color|dimen|style|mipmap|array|anim|attr|styleable|raw|xml|plurals|integer|bool)\.' src/main/java \
        | xargs -r grep -h '^package ' | sed -E 's/^package ([^;]+);.*/\1/'
    } | sort -u | while read -r p; do
        [ -f "src/main/java/${p//.//}/R.java" ] || echo "$p"
    done)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" "${app_packages[@]}" | grep -v '^com.brarevio.newBean$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    "${assets[@]}" -I "$FRAMEWORK" -J "$GEN" -F "$T/app.ap_" --extra-packages "$extra"

# ButterKnife's R2: the same constants under the name the code binds with, where the tree holds
# no R2 of its own.
{ grep -rhoE '^import [A-Za-z0-9_.]+\.R2;' src/main/java | sed -E 's/^import //; s/\.R2;$//'
  grep -rlE '(^|[^A-Za-z0-9_.])R2\.(id|layout|string|drawable|color|dimen|style|array|styleable)\.' src/main/java \
    | xargs -r grep -h '^package ' | sed -E 's/^package ([^;]+);.*/\1/'; } | sort -u |
while read -r p; do
    r="$GEN/${p//.//}/R.java"
    [ -f "src/main/java/${p//.//}/R2.java" ] && continue
    [ -f "$r" ] && sed 's/public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.brarevio.newBean
PROPS
