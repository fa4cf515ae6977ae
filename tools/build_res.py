#!/usr/bin/env python3
"""Build step (run by Maven before compiling): AARs, resources and R classes.

- unpacks each AAR that the build lists (target/aars.txt): its classes.jar and libs/*.jar go to
  target/classes (androidx.test ones to target/test-classes), its res/ to a copy for aapt;
- makes the framework table for aapt from android-all's own resources.arsc (dense_arsc.py);
- runs Debian's aapt on the app's res and every library's res: the app R.java, one R per
  library package (the names in its R.txt, with the final ids) and the resource APK;
- writes com/android/tools/test_config.properties, which tells Robolectric where they are.
Usage: build_res.py TARGET_DIR
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
PACKAGE = "com.LorvoTia.WouldYouRather"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
APP_ASSETS = os.path.join(ROOT, "src/main/assets")
DEBIAN_FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
POM_NS = "{http://maven.apache.org/POM/4.0.0}"
# The app's tables of numeric ids: each id keeps its value (pinned in a generated public.xml).
PINNED = {"StringResourceIds": "string", "LayoutIds": "layout", "StyleIds": "style",
          "MenuIds": "menu", "XmlIds": "xml"}


def run(*cmd):
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode:
        sys.exit("%s failed:\n%s%s" % (cmd[0], proc.stdout, proc.stderr))
    return proc.stdout


def unpack(aar, name):
    """Classes to the class path, res/ and R.txt to target/aars/NAME; returns the package."""
    out = os.path.join(TARGET, "aars", name)
    stamp = os.path.join(out, ".unpacked")
    classes = os.path.join(TARGET, "test-classes" if "/androidx/test/" in aar else "classes")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        libs = os.path.join(out, "libs")
        jars = [os.path.join(out, "classes.jar")] + (
            [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else [])
        for jar in jars:
            if jar.endswith(".jar") and os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")
                                           or n.endswith(".kotlin_module")])
        open(stamp, "w").close()
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1), out


def pom_deps(aar):
    pom = aar[:-4] + ".pom"
    if not os.path.exists(pom):
        return []
    root = ET.parse(pom).getroot()
    return [d.findtext(POM_NS + "artifactId") for d in root.iter(POM_NS + "dependency")]


def fix_values(text):
    """Debian's aapt (v1) reads older resource XML: rewrite what it does not know."""
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    return text, macros


def copy_res(src, dst, macros):
    """Copies a library's res/ with the fixes aapt v1 needs."""
    for base, _, files in os.walk(src):
        rel = os.path.relpath(base, src)
        if rel.split(os.sep)[0].startswith("navigation"):
            continue
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            path, out = os.path.join(base, f), os.path.join(dst, rel, f)
            if not f.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if rel.startswith("values"):
                text, found = fix_values(text)
                macros.update(found)
            text = text.replace('"@id/', '"@+id/')
            text = pull_out_inline(text, dst, rel, f)
            open(out, "w", encoding="utf-8").write(text)


def pull_out_inline(text, dst, rel, name):
    """Moves <aapt:attr> inline resources to files of their own, as aapt v1 has no such tag."""
    count = [0]

    def repl(match):
        count[0] += 1
        attr, body = match.group(1), match.group(2).strip()
        tag = re.match(r"<([a-zA-Z-]+)", body).group(1)
        folder = {"animated-vector": "drawable", "vector": "drawable", "objectAnimator": "animator",
                  "set": "animator", "animator": "animator", "gradient": "drawable"}.get(tag, "drawable")
        res = "%s__%s_%d" % (os.path.splitext(name)[0], rel.split("-")[0], count[0])
        path = os.path.join(dst, folder + (rel[len(rel.split("-")[0]):] if "-v" in rel else ""))
        os.makedirs(path, exist_ok=True)
        ns = ' xmlns:android="http://schemas.android.com/apk/res/android"'
        body = re.sub(r"^<%s" % tag, "<%s%s" % (tag, ns), body, count=1) if "xmlns:android" not in body else body
        open(os.path.join(path, res + ".xml"), "w", encoding="utf-8").write(
            '<?xml version="1.0" encoding="utf-8"?>\n' + body)
        return ' %s="@%s/%s"' % (attr, folder, res)

    text = re.sub(r'<aapt:attr name="([^"]+)">(.*?)</aapt:attr>',
                  lambda m: "<!--inline:%s-->" % repl(m), text, flags=re.S)
    # the attribute goes on the parent element's start tag
    while "<!--inline:" in text:
        m = re.search(r"<!--inline: ([^=]+)=\"([^\"]+)\"-->", text)
        start = text.rfind("<", 0, text.rfind(">", 0, m.start()))
        close = text.find(">", start)
        head = text[:close]
        text = head + ' %s="%s"' % (m.group(1), m.group(2)) + text[close:m.start()] + text[m.end():]
    return text.replace(' xmlns:aapt="http://schemas.android.com/aapt"', "")


def inline_macros(root, macros):
    if not macros:
        return
    for base, _, files in os.walk(root):
        for f in files:
            if f.endswith(".xml"):
                path = os.path.join(base, f)
                text = open(path, encoding="utf-8").read()
                new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)


def framework():
    out = os.path.join(TARGET, "framework", "framework.apk")
    if os.path.exists(out):
        return out
    work = os.path.dirname(out)
    os.makedirs(work, exist_ok=True)
    android_all = open(os.path.join(TARGET, "android-all.txt")).read().strip()
    with zipfile.ZipFile(android_all) as z:
        z.extract("resources.arsc", work)
        z.extract("AndroidManifest.xml", work)
    run(sys.executable, os.path.join(ROOT, "tools/dense_arsc.py"),
        os.path.join(work, "resources.arsc"), os.path.join(work, "dense.arsc"))
    with zipfile.ZipFile(out + ".tmp", "w", zipfile.ZIP_STORED) as z:
        z.write(os.path.join(work, "dense.arsc"), "resources.arsc")
        z.write(os.path.join(work, "AndroidManifest.xml"), "AndroidManifest.xml")
    os.replace(out + ".tmp", out)
    return out


def order(libs):
    """Each library before its dependencies, so that its resources take precedence."""
    by_artifact, done, result = {lib["artifact"]: lib for lib in libs}, set(), []

    def visit(lib):
        if lib["artifact"] not in done:
            done.add(lib["artifact"])
            for dep in sorted(lib["deps"]):
                if dep in by_artifact:
                    visit(by_artifact[dep])
            result.append(lib)

    for lib in libs:
        visit(lib)
    return result[::-1]


def write_library_r(symbols, rtxt, package, out_dir):
    lines = ["package %s;" % package, "", "public final class R {"]
    groups = {}
    for line in open(rtxt, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 3:
            groups.setdefault(parts[1], []).append(parts[2])
    for kind in sorted(groups):
        lines.append("  public static final class %s {" % kind)
        for name in sorted(set(groups[kind])):
            entry = symbols.get((kind, name))
            if entry:
                typ, value = entry
                lines.append("    public static %s %s = %s;" % (
                    "final int" if typ == "int" else "final int[]", name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def public_xml(symbols, out_dir):
    """Pins every id of the app's tables whose resource exists."""
    styles = {}
    for base, _, files in os.walk(APP_RES):
        for f in files:
            if f.endswith(".xml") and os.path.basename(base).startswith("values"):
                for name in re.findall(r'<style name="([^"]+)"', open(os.path.join(base, f)).read()):
                    styles[name.replace(".", "_")] = name
    lines = []
    for table, kind in PINNED.items():
        path = os.path.join(ROOT, "src/main/java", *PACKAGE.split("."), table + ".java")
        for name, value in re.findall(r"(\w+)\s*=\s*(21\d{8})\b", open(path).read()):
            if (kind, name) in symbols:
                lines.append('  <public type="%s" name="%s" id="0x%08x" />'
                             % (kind, styles.get(name, name) if kind == "style" else name, int(value)))
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "public.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))


def read_symbols(symbols_dir):
    symbols = {}
    for line in open(os.path.join(symbols_dir, "R.txt"), encoding="utf-8"):
        typ, kind, name, value = line.rstrip("\n").split(" ", 3)
        symbols[(kind, name)] = (typ, value)
    return symbols


def main():
    aars = [a for a in open(os.path.join(TARGET, "aars.txt")).read().strip().split(os.pathsep) if a]
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        artifact = os.path.basename(os.path.dirname(os.path.dirname(aar)))
        package, out = unpack(aar, name)
        libs.append({"aar": aar, "name": name, "artifact": artifact, "package": package,
                     "dir": out, "deps": set(pom_deps(aar))})
    libs = order(libs)
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    macros, res_dirs = {}, []
    for lib in libs:
        src = os.path.join(lib["dir"], "res")
        if os.path.isdir(src) and os.listdir(src):
            dst = os.path.join(res_root, lib["name"])
            copy_res(src, dst, macros)
            res_dirs.append(dst)
    for dst in res_dirs:
        inline_macros(dst, macros)

    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    pinned = os.path.join(TARGET, "pinned-res")
    shutil.rmtree(pinned, ignore_errors=True)
    os.makedirs(pinned)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", pinned, "-S", APP_RES]
    for dst in res_dirs:
        cmd += ["-S", dst]
    if os.path.isdir(APP_ASSETS):
        cmd += ["-A", APP_ASSETS]
    cmd += ["-I", framework(), "-J", gen, "--output-text-symbols", symbols_dir]
    run(*cmd)  # once to learn which pinned resources exist, then with them pinned
    public_xml(read_symbols(symbols_dir), pinned)
    run(*(cmd + ["-F", apk]))
    symbols = read_symbols(symbols_dir)
    seen = {PACKAGE}
    for lib in libs:
        rtxt = os.path.join(lib["dir"], "R.txt")
        if lib["package"] not in seen and os.path.exists(rtxt):
            seen.add(lib["package"])
            write_library_r(symbols, rtxt, lib["package"], gen)

    manifest = open(MANIFEST, encoding="utf-8").read()
    build_config = os.path.join(gen, *PACKAGE.split("."), "BuildConfig.java")
    with open(build_config, "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class BuildConfig {\n"
                "  public static final boolean DEBUG = false;\n"
                "  public static final String APPLICATION_ID = \"%s\";\n"
                "  public static final int VERSION_CODE = %s;\n"
                "  public static final String VERSION_NAME = \"%s\";\n}\n"
                % (PACKAGE, PACKAGE, re.search(r'versionCode="(\d+)"', manifest).group(1),
                   re.search(r'versionName="([^"]+)"', manifest).group(1)))

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, apk, PACKAGE))


if __name__ == "__main__":
    main()
