#!/usr/bin/env python3
"""Makes R and the resource package with Debian's aapt (run by app/pom.xml in generate-sources).

Usage: resources.py <project root> <aar dir> <app target dir>
Every unpacked AAR under <aar dir> that has res/ joins the build, and its package (from its manifest) joins
--extra-packages, so that its R class is made too. The app's own packages are listed below. Writes R.java files to
<target>/generated-sources/r, the package to <target>/resources.ap_, and Robolectric's test_config.properties to
<target>/test-classes/com/android/tools/.
"""
import os, re, shutil, subprocess, sys

APP_PACKAGES = ["com.meldavel.framework", "com.meldavel.library", "com.meldavel.monitor",
                "com.meldavel.module_nim", "com.netease.nim.uikit"]
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"

root, aar_dir, target = sys.argv[1:4]
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
res_dirs, packages = [os.path.join(root, "src/main/res")], list(APP_PACKAGES)
fixed = os.path.join(target, "aar-res")
shutil.rmtree(fixed, ignore_errors=True)
for name in sorted(os.listdir(aar_dir)):
    lib = os.path.join(aar_dir, name)
    if not os.path.isdir(os.path.join(lib, "res")) or not os.listdir(os.path.join(lib, "res")):
        continue
    # aapt refuses <id name="x"/> in values: write it as <item type="id" name="x"/>.
    dest = os.path.join(fixed, name)
    shutil.copytree(os.path.join(lib, "res"), dest)
    for d, _, files in os.walk(dest):
        for f in files:
            if d.split(os.sep)[-1].startswith("values") and f.endswith(".xml"):
                p = os.path.join(d, f)
                text = open(p, encoding="utf-8").read()
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if new != text:
                    open(p, "w", encoding="utf-8").write(new)
    res_dirs.append(dest)
    package = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read())
    packages.append(package.group(1))

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK_RES, "-J", gen, "-F", apk,
       "--extra-packages", ":".join(packages)]
for d in res_dirs:
    cmd += ["-S", d]
assets = os.path.join(root, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
              "android_custom_package=com.meldavel.cms\n")
