#!/usr/bin/env python3
"""Puts the AARs' classes on the class path and links the app's resources with Debian's aapt2.

Called by Maven (exec-maven-plugin, generate-sources): android_build.py <basedir> <work> <classes>.
<work>/aars holds the AARs and <work>/android-all the android-all jar (maven-dependency-plugin).
It writes <work>/resources.ap_ (read by Robolectric) and the libraries' R classes under <work>/gen.
Every resource keeps the number the checked-in R.java files give it (aapt2 --stable-ids).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "bidi.aplikasi.fitlit"
CHECKED_IN_R = ["src/main/java/bidi/aplikasi/fitlit/R.java", "src/main/java/androidx/recyclerview/R.java"]
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def run(*cmd):
    subprocess.run(cmd, check=True)


def compile_res(res_dir, out):
    """aapt2 leaves a partial zip when a compile fails, so it writes to a temporary name first."""
    run("aapt2", "compile", "--dir", res_dir, "-o", out + ".tmp")
    os.replace(out + ".tmp", out)


def unpack_aars(work, classes):
    """Extracts each AAR; its classes.jar and libs/*.jar go into the class path folder."""
    libs = []
    for aar in sorted(glob.glob(os.path.join(work, "aars", "*.aar"))):
        d = os.path.join(work, "aar", os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
        libs.append(d)
    return libs


def inline_macros(res_dir):
    """This aapt2 predates <macro>: every @macro/x becomes the macro's value, and the definitions go."""
    files = glob.glob(os.path.join(res_dir, "**", "*.xml"), recursive=True)
    macro_re = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
    macros = {}
    for f in files:
        macros.update(dict(macro_re.findall(open(f, encoding="utf-8").read())))
    if not macros:
        return

    def value(name):
        v = macros[name].strip()
        m = re.fullmatch(r"@macro/(\S+)", v)
        return value(m.group(1)) if m else v

    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: value(m.group(1)), macro_re.sub("", text))
        if new != text:
            open(f, "w", encoding="utf-8").write(new)


def stable_ids(base, out):
    """Every id of the checked-in R classes (styleable aside), as the app's own resources."""
    lines = []
    for path in CHECKED_IN_R:
        rtype = None
        for line in open(os.path.join(base, path), encoding="utf-8"):
            m = re.search(r"public static final class (\w+)", line)
            if m:
                rtype = m.group(1)
                continue
            m = re.search(r"public static int (\w+) = (\d+);", line)
            if m and rtype != "styleable":
                name = m.group(1).replace("_", ".") if rtype == "style" else m.group(1)
                lines.append("%s:%s/%s = 0x%08x" % (PACKAGE, rtype, name, int(m.group(2))))
    open(out, "w").write("\n".join(lines) + "\n")


def framework_extra(work):
    """An include APK with the framework symbols that the AARs use and framework-res.apk (API 29) lacks.

    Their numbers are android.R's in android-all; attrs of a second type id (0x01b7....) are left out.
    """
    known = set(re.findall(r"resource 0x[0-9a-f]+ (\w+/\S+)",
                           subprocess.run(["aapt2", "dump", "resources", FRAMEWORK],
                                          capture_output=True, text=True).stdout))
    jar = glob.glob(os.path.join(work, "android-all", "*.jar"))[0]
    publics, values = [], []
    for rtype, define in (("attr", '<attr name="%s"/>'), ("color", '<color name="%s">#ff000000</color>')):
        out = subprocess.run(["javap", "-constants", "-classpath", jar, "android.R$" + rtype],
                             capture_output=True, text=True, check=True).stdout
        for name, num in re.findall(r"public static final int (\w+) = (-?\d+);", out):
            rid = int(num) & 0xffffffff
            if "%s/%s" % (rtype, name) in known or (rid >> 16) != (0x0101 if rtype == "attr" else 0x0106):
                continue
            publics.append('<public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, rid))
            values.append(define % name)
    d = os.path.join(work, "framework-extra")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="%s" package="android"/>\n' % ANDROID_NS)
    open(os.path.join(d, "res", "values", "public.xml"), "w").write(
        "<resources>\n" + "\n".join(values + publics) + "\n</resources>\n")
    compile_res(os.path.join(d, "res"), os.path.join(d, "res.zip"))
    apk = os.path.join(d, "framework-extra.apk")
    run("aapt2", "link", "-o", apk, "-I", FRAMEWORK, "--manifest", os.path.join(d, "AndroidManifest.xml"),
        os.path.join(d, "res.zip"))
    return apk


def main(base, work, classes):
    for d in ("aar", "gen", "flat"):
        shutil.rmtree(os.path.join(work, d), ignore_errors=True)
    os.makedirs(os.path.join(work, "flat"))
    os.makedirs(classes, exist_ok=True)
    packages, zips = [], []
    for lib in unpack_aars(work, classes):
        res = os.path.join(lib, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        inline_macros(res)
        out = os.path.join(work, "flat", os.path.basename(lib) + ".zip")
        compile_res(res, out)
        zips.append(out)
        manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    app_zip = os.path.join(work, "flat", "zz-app.zip")
    compile_res(os.path.join(base, "src", "main", "res"), app_zip)
    ids = os.path.join(work, "stable-ids.txt")
    stable_ids(base, ids)
    gen = os.path.join(work, "gen")
    cmd = ["aapt2", "link", "-o", os.path.join(work, "resources.ap_"),
           "-I", FRAMEWORK, "-I", framework_extra(work),
           "--manifest", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "--auto-add-overlay",
           "--no-version-vectors", "--stable-ids", ids, "--java", gen,
           "--extra-packages", ":".join(sorted(set(packages)))]
    for z in sorted(zips) + [app_zip]:
        cmd += ["-R", z]
    run(*cmd)
    # The checked-in R classes of the app and of recyclerview are the ones compiled.
    for pkg in (PACKAGE, "androidx.recyclerview"):
        os.remove(os.path.join(gen, *pkg.split("."), "R.java"))


if __name__ == "__main__":
    main(*sys.argv[1:4])
