#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources), with Debian's aapt 1.

Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
target/classes, their res/ to target/aar/<name>/res with the small fixes aapt 1 needs. Then runs aapt
over the app's res and theirs, writes target/resources.ap_ and R.txt, and compact R classes for both
app packages and each library package. Last, the test_config.properties that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

TARGET = os.path.abspath(sys.argv[1])
BASE = os.path.dirname(TARGET)
APP_PACKAGES = ["com.lanleria.voice.changer", "com.excellent.tools.voice.changer"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
AAR_DIR, UNPACKED = f"{TARGET}/aars", f"{TARGET}/aar"
CLASSES, R_DIR = f"{TARGET}/classes", f"{TARGET}/generated-sources/r"


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = f"{UNPACKED}/{name}"
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [f"{out}/classes.jar"] + glob.glob(f"{out}/libs/*.jar"):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                j.extractall(CLASSES, [m for m in j.namelist() if not m.startswith("META-INF/") or m.endswith(".kotlin_module")])
    res = f"{out}/res"
    if not os.path.isdir(res):
        return None
    for d in glob.glob(f"{res}/*-v*"):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    macros = {}
    for f in glob.glob(f"{res}/values*/*.xml"):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(f)))
    for f in glob.glob(f"{res}/*/*.xml"):
        text = old = read(f)
        if "/values" in f:
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r"<attr \1", text)
            text = re.sub(r'(<attr name="android:[^"]+") format="[^"]+"', r"\1", text)
            text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
        if text != old:
            write(f, text)
    return res


def library_package(res):
    manifest = read(os.path.join(os.path.dirname(res), "AndroidManifest.xml"))
    return re.search(r'package="([^"]+)"', manifest).group(1)


def r_class(package, symbols, values):
    """One R class: symbols are (type, name) pairs; values maps them to their text."""
    by_type = {}
    for typ, name in symbols:
        by_type.setdefault(typ, []).append(name)
    out = [f"package {package};\n\npublic final class R {{"]
    for typ in sorted(by_type):
        out.append(f"  public static final class {typ} {{")
        for name in by_type[typ]:
            java_type, value = values.get((typ, name), ("int", "0"))
            out.append(f"    public static final {java_type} {name} = {value};")
        out.append("  }")
    out.append("}\n")
    return "\n".join(out)


def parse_r_txt(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>'."""
    rows = []
    for line in read(path).splitlines():
        java_type, typ, name, value = line.split(" ", 3)
        if java_type == "int[]":
            value = "new int[]" + value if value.strip() != "{  }" else "new int[0]"
        rows.append((typ, name, java_type, value))
    return rows


def main():
    shutil.rmtree(UNPACKED, ignore_errors=True)
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    lib_res = [r for r in (unpack(a) for a in sorted(glob.glob(f"{AAR_DIR}/*.aar"))) if r]
    app_res = f"{BASE}/src/main/res"
    ids = sorted({i for r in [app_res] + lib_res for f in glob.glob(f"{r}/*/*.xml")
                  for i in re.findall(r"@\+id/([\w.]+)", read(f))})
    write(f"{TARGET}/ids/values/ids.xml", "<resources>\n" + "".join(
        f'  <item name="{i}" type="id"/>\n' for i in ids) + "</resources>\n")
    symbols_dir, java_dir = f"{TARGET}/aapt-symbols", f"{TARGET}/aapt-java"
    os.makedirs(symbols_dir, exist_ok=True)
    os.makedirs(java_dir, exist_ok=True)
    assets = f"{BASE}/src/main/assets"
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", f"{BASE}/src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", app_res]
    for r in lib_res + [f"{TARGET}/ids"]:
        cmd += ["-S", r]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", java_dir, "--output-text-symbols", symbols_dir, "-F", f"{TARGET}/resources.ap_"]
    subprocess.run(cmd, check=True)
    rows = parse_r_txt(f"{symbols_dir}/R.txt")
    values = {(t, n): (j, v) for t, n, j, v in rows}
    everything = [(t, n) for t, n, _, _ in rows]
    for package in APP_PACKAGES:
        write(f"{R_DIR}/{package.replace('.', '/')}/R.java", r_class(package, everything, values))
    done = set(APP_PACKAGES)
    for res in lib_res:
        package = library_package(res)
        r_txt = os.path.join(os.path.dirname(res), "R.txt")
        if package in done or not os.path.exists(r_txt):
            continue
        done.add(package)
        own = [(t, n) for t, n, _, _ in parse_r_txt(r_txt)]
        for t, n, j, v in parse_r_txt(r_txt):
            values.setdefault((t, n), (j, "new int[0]" if j == "int[]" else "0"))
        write(f"{R_DIR}/{package.replace('.', '/')}/R.java", r_class(package, own, values))
    write(f"{TARGET}/test-classes/com/android/tools/test_config.properties",
          f"android_merged_manifest={BASE}/src/main/AndroidManifest.xml\n"
          f"android_merged_assets={assets}\n"
          f"android_resource_apk={TARGET}/resources.ap_\n"
          f"android_custom_package={APP_PACKAGES[0]}\n")


if __name__ == "__main__":
    main()
