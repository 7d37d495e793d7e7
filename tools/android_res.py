#!/usr/bin/env python3
"""The Android step of the Maven build (there is no Android Gradle plugin here).

- unpacks every AAR Maven resolved: classes.jar and libs/*.jar into target/classes (target/test-classes for test-only
  AARs), res/ into a copy that Debian's 2019 aapt2 can read (material's <macro> expanded);
- builds a stub of the framework resources newer than API 29 (read from the android-all jar) so the libraries link
  against Debian's framework-res.apk;
- links the app's and the libraries' resources with aapt2, ids pinned by res/values/public.xml (--stable-ids), into
  target/android/resources.ap_, with R.java for the app and a small R for every library package;
- links the android-all jar where Robolectric's offline mode looks for it.
Skips itself when none of its inputs changed.
"""
import argparse
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

ap = argparse.ArgumentParser()
ap.add_argument("--project", required=True)
ap.add_argument("--build", required=True)
ap.add_argument("--android-all", required=True)
ap.add_argument("--framework-res", required=True)
ap.add_argument("--aapt", default="aapt2")
args = ap.parse_args()

PROJECT, BUILD = args.project, args.build
OUT = os.path.join(BUILD, "android")
APP_RES = os.path.join(PROJECT, "src/main/res")
MANIFEST = os.path.join(PROJECT, "src/main/AndroidManifest.xml")
ASSETS = os.path.join(PROJECT, "src/main/assets")
GEN = os.path.join(BUILD, "generated-sources/r")
CLASSES = os.path.join(BUILD, "classes")
TEST_CLASSES = os.path.join(BUILD, "test-classes")


def run(cmd, **kw):
    p = subprocess.run(cmd, capture_output=True, text=True, **kw)
    noise = ("entry count inconsistent", "Package not found for resource", "warn: ")
    err = "\n".join(l for l in (p.stdout + p.stderr).splitlines() if not any(n in l for n in noise))
    if p.returncode != 0:
        sys.stderr.write(err + "\n")
        sys.exit("android_res.py: failed: " + " ".join(cmd[:3]))
    return p.stdout


def read_list(name):
    path = os.path.join(OUT, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


main_aars = read_list("aars-main.txt")
test_aars = [a for a in read_list("aars-test.txt") if a not in main_aars]

# ---- skip when nothing changed ----
h = hashlib.sha256()
for path in [__file__, MANIFEST, args.android_all] + main_aars + test_aars:
    h.update(path.encode())
    if os.path.exists(path):
        h.update(str(os.path.getmtime(path)).encode())
for root in (APP_RES, ASSETS):
    for d, _, files in sorted(os.walk(root)):
        for f in sorted(files):
            p = os.path.join(d, f)
            h.update(p.encode() + open(p, "rb").read())
stamp = os.path.join(OUT, "stamp")
digest = h.hexdigest()
if os.path.exists(stamp) and open(stamp).read() == digest and os.path.isdir(CLASSES):
    print("android_res.py: up to date")
    sys.exit(0)

# ---- unpack AARs ----
services = {}


def unpack(aar, dest_classes):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(OUT, "aars", name)
    if not os.path.isdir(d):
        zipfile.ZipFile(aar).extractall(d)
    jars = [os.path.join(d, "classes.jar")]
    libs = os.path.join(d, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for j in jars:
        if not os.path.exists(j):
            continue
        with zipfile.ZipFile(j) as z:
            for info in z.infolist():
                if info.is_dir():
                    continue
                if info.filename.startswith("META-INF/services/"):
                    services.setdefault((dest_classes, info.filename), []).append(z.read(info).decode())
                    continue
                if info.filename.endswith("module-info.class") or not (info.filename.endswith(".class") or info.filename.endswith(".kotlin_module")):
                    continue
                z.extract(info, dest_classes)
    return d


os.makedirs(CLASSES, exist_ok=True)
os.makedirs(TEST_CLASSES, exist_ok=True)
main_dirs = [unpack(a, CLASSES) for a in main_aars]
for a in test_aars:
    unpack(a, TEST_CLASSES)
for (dest, fname), parts in services.items():
    path = os.path.join(dest, fname)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(p.strip() for p in parts) + "\n")

# ---- framework stub: public framework resources newer than framework-res.apk ----
stub = os.path.join(OUT, "framework-stub.apk")
if not os.path.exists(stub):
    have = set()
    for line in run(["aapt", "dump", "resources", args.framework_res]).splitlines():
        m = re.search(r"spec resource 0x[0-9a-f]{8} android:(\w+)/(\S+):", line)
        if m:
            have.add((m.group(1), m.group(2)))
    items = []
    for t in ("attr", "color", "dimen", "drawable", "integer", "bool", "string", "id", "style"):
        out = subprocess.run(["javap", "-constants", "-cp", args.android_all, "android.R$" + t],
                             capture_output=True, text=True).stdout
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", out):
            rid = int(m.group(2)) & 0xFFFFFFFF
            if (t, m.group(1)) not in have and rid >> 24 == 1:
                items.append((t, m.group(1), rid))
    sdir = os.path.join(OUT, "framework-stub")
    shutil.rmtree(sdir, ignore_errors=True)
    os.makedirs(os.path.join(sdir, "res/values"))
    values = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for t, n, rid in items:
        if t == "attr":
            values.append(f'  <attr name="{n}" format="float|reference|color|dimension|string|integer|boolean|enum|flags"/>')
        elif t == "style":
            values.append(f'  <style name="{n}"/>')
        elif t == "id":
            values.append(f'  <item type="id" name="{n}"/>')
        else:
            val = {"color": "#000000", "dimen": "0dp", "drawable": "#000000", "integer": "0", "bool": "false",
                   "string": ""}[t]
            values.append(f'  <item type="{t}" name="{n}">{val}</item>')
        values.append(f'  <public type="{t}" name="{n}" id="0x{rid:08x}"/>')
    values.append("</resources>")
    open(os.path.join(sdir, "res/values/values.xml"), "w").write("\n".join(values) + "\n")
    open(os.path.join(sdir, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(sdir, "AndroidManifest.xml"),
         "-S", os.path.join(sdir, "res"), "-F", stub])

# ---- resource copies the 2019 tools can read ----
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def copy_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    macros = {}
    files = [os.path.join(d, f) for d, _, fs in os.walk(dst) for f in fs if f.endswith(".xml")]
    for p in files:
        s = open(p, encoding="utf-8").read()
        for m in MACRO.finditer(s):
            macros[m.group(1)] = m.group(2).strip()
    if not macros:
        return
    for _ in range(5):
        for k, v in macros.items():
            macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
    for p in files:
        s = open(p, encoding="utf-8").read()
        t = MACRO.sub("", s)
        t = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != s:
            open(p, "w", encoding="utf-8").write(t)


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


APP_PKG = package_of(MANIFEST)
flat_dir = os.path.join(OUT, "flat")
shutil.rmtree(flat_dir, ignore_errors=True)
os.makedirs(flat_dir)
res_copies = os.path.join(OUT, "res")
shutil.rmtree(res_copies, ignore_errors=True)
overlays = []
lib_packages = []
for i, d in enumerate(main_dirs):
    pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
    rtxt = os.path.join(d, "R.txt")
    if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        lib_packages.append(pkg)
    if not os.path.isdir(os.path.join(d, "res")) or not os.listdir(os.path.join(d, "res")):
        continue
    dst = os.path.join(res_copies, os.path.basename(d))
    copy_res(os.path.join(d, "res"), dst)
    z = os.path.join(flat_dir, os.path.basename(d) + ".zip")
    run([args.aapt, "compile", "--dir", dst, "-o", z])
    overlays.append(z)

# the app's res: <public> lines go to --stable-ids (aapt2 would otherwise move other attrs to ^attr-private)
app_copy = os.path.join(res_copies, "app")
shutil.copytree(APP_RES, app_copy)
stable = []
PUBLIC = re.compile(r'<public\s+type="(\w+)"\s+name="([^"]+)"\s+id="(0x[0-9a-fA-F]+)"\s*/>')
for d, _, fs in os.walk(app_copy):
    for f in fs:
        p = os.path.join(d, f)
        if not f.endswith(".xml"):
            continue
        s = open(p, encoding="utf-8").read()
        found = PUBLIC.findall(s)
        if found:
            stable += [f"{APP_PKG}:{t}/{n} = {i}" for t, n, i in found]
            s = PUBLIC.sub("", s)
            if not re.search(r"<(?!/?resources|\?xml|!--)", s):
                os.remove(p)
            else:
                open(p, "w", encoding="utf-8").write(s)
stable_file = os.path.join(OUT, "stable-ids.txt")
open(stable_file, "w").write("\n".join(stable) + "\n")
app_zip = os.path.join(flat_dir, "app.zip")
run([args.aapt, "compile", "--dir", app_copy, "-o", app_zip])

# ---- link ----
shutil.rmtree(GEN, ignore_errors=True)
os.makedirs(GEN)
cmd = [args.aapt, "link", "-o", os.path.join(OUT, "resources.ap_"), "-I", args.framework_res, "-I", stub,
       "--manifest", MANIFEST, "--java", GEN, "--output-text-symbols", os.path.join(OUT, "R.txt"),
       "--stable-ids", stable_file, "--auto-add-overlay", "--no-version-vectors", "--min-sdk-version", "24"]
if os.path.isdir(ASSETS):
    cmd += ["-A", ASSETS]
for z in reversed(overlays):
    cmd += ["-R", z]
cmd += ["-R", app_zip]
run(cmd)

# the app's R: inner classes non-final so that each library's R can extend them
r_java = os.path.join(GEN, APP_PKG.replace(".", "/"), "R.java")
src = open(r_java).read().replace("public static final class", "public static class")
open(r_java, "w").write(src)
inner = re.findall(r"public static class (\w+)", src)
for pkg in sorted(set(lib_packages)):
    if pkg == APP_PKG:
        continue
    body = "".join(f"  public static class {c} extends {APP_PKG}.R.{c} {{}}\n" for c in inner)
    path = os.path.join(GEN, pkg.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")

# ---- android-all for Robolectric's offline mode ----
jars = os.path.join(BUILD, "robolectric-jars")
os.makedirs(jars, exist_ok=True)
link = os.path.join(jars, os.path.basename(args.android_all))
if not os.path.lexists(link):
    os.symlink(args.android_all, link)

open(stamp, "w").write(digest)
print(f"android_res.py: linked {len(overlays)} libraries, {len(stable)} pinned ids, R for {len(lib_packages)} packages")
