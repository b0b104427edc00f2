#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin:copy-dependencies
# copied every AAR to target/aar/main/*.aar and target/aar/test/*.aar (test = Robolectric's AARs).
#  1. unzips each AAR to target/aar/<kind>/<name>/ and puts its classes on the class path by
#     extracting classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test):
#     Maven's compilers and Surefire always have those two directories on their class path;
#  2. compiles app + AAR resources with Debian's aapt v1: R.java for the app and for every AAR
#     package that has resources (non-final ids), and the binary resources.ap_ Robolectric loads;
#  3. merges the project's own top-level R$X helper classes with the generated nested class R.X
#     that has the same binary name (see the end of this file).
# usage: aapt.sh <basedir> <build dir>
set -euo pipefail
BASE=$1 OUT=$2
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
SRC=$BASE/src/main/java
AARS=$OUT/aar
GEN=$OUT/generated-sources/aapt
APK=$OUT/resources.ap_

extract() { # <zip> <dest dir> [entries...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then unzip -q -o "$zip" "$@" -d "$dest"
  else (cd "$dest" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$zip" "$@"); fi
  rm -f "$dest/META-INF/MANIFEST.MF"
}
for kind in main test; do
  dest=$OUT/classes; [ $kind = test ] && dest=$OUT/test-classes
  for aar in "$AARS/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"
    extract "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$dest"; done
  done
done

rm -rf "$GEN"; mkdir -p "$GEN"
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$AARS"/main/*/; do
  d=${d%/}
  # only AARs that carry resources (non-empty R.txt) get an R class and a -S entry
  [ -s "$d/R.txt" ] || continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# the project's own packages whose R the code names, beside the manifest package
pkgs+=(com.instabug.featuresrequest sqip.verifybuyer sqip.internal)
extra=$(IFS=:; echo "${pkgs[*]}")

"$AAPT" package -f -m --auto-add-overlay --non-constant-id \
  -J "$GEN" -M "$MANIFEST" "${res_args[@]}" -I "$FRAMEWORK" \
  --extra-packages "$extra" -F "$APK"

# ---- R merge: src/main/java/<pkg>/R$<type>.java (project's own top-level class, e.g. androidx/appcompat/R$styleable)
# vs generated <pkg>/R.java nested class <type> (same binary name <pkg>/R$<type>).
# The nested class is cut out of R.java and its members are appended to a copy of the project class,
# written to $GEN/merged/<pkg>/R$<type>.java. The originals are excluded from javac in the pom
# (<exclude>androidx/**/R$*.java</exclude>; the 'merged/' prefix keeps the copies out of that pattern).
find "$SRC" -name 'R$*.java' | while read -r own; do
  rel=${own#"$SRC"/}                 # androidx/appcompat/R$styleable.java
  dir=$(dirname "$rel")
  type=$(basename "$rel" .java); type=${type#R\$}
  gen_r="$GEN/$dir/R.java"
  out="$GEN/merged/$rel"
  mkdir -p "$(dirname "$out")"
  body=$(mktemp)
  if [ -f "$gen_r" ] && grep -q "^    public static final class $type {" "$gen_r"; then
    # split R.java: nested class body -> $body, the rest stays in R.java
    awk -v t="$type" -v bodyf="$body" '
      !inb && $0 ~ "^    public static final class " t " \\{$" { inb=1; next }
      inb && $0 ~ /^    };?$/ { inb=0; next }   # aapt v1 closes styleable with "    };"
      inb { print > bodyf; next }
      { print }' "$gen_r" > "$gen_r.tmp" && mv "$gen_r.tmp" "$gen_r"
  fi
  # copy of the project class with the generated members inserted before its last '}'
  awk -v bodyf="$body" '
    { lines[NR]=$0 }
    END {
      last=0; for (i=NR; i>0; i--) if (index(lines[i], "}")) { last=i; break }
      for (i=1; i<last; i++) print lines[i]
      p=0; s=lines[last]; for (k=length(s); k>0; k--) if (substr(s,k,1)=="}") { p=k; break }
      if (substr(s,1,p-1) ~ /[^ \t]/) print substr(s,1,p-1)
      while ((getline l < bodyf) > 0) print l
      print substr(s,p)
      for (i=last+1; i<=NR; i++) print lines[i]
    }' "$own" > "$out"
  rm -f "$body"
done
