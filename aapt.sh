# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), and links the app's and their resources with Debian's
# aapt into R.java for each package and the resource package that Robolectric reads.
set -e
cd target
mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=() packages=()
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    if [ -d "$dir/res" ]; then
        # aapt 10 reads ids declared as <item type="id">, not as <id>
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        res+=(-S "$dir/res")
    fi
    [ -f "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F app.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_custom_package=com.valrevo.mycelebsstar
EOF
