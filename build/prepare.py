#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources), after the AARs are copied into
target/aar/<artifactId>.aar; it unpacks each into target/aar/<artifactId>/ and

1. copies src/main/java into target/src, less the files that README.md's section "Left out of the
   build" names (a line `- `pattern` ...`; `*` stays within a folder, `**` crosses folders);
2. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into target/classes;
3. links the resources with Debian's aapt: R.java for tma.udrive, ic.android and every AAR package
   into target/generated-sources/r, and the resource table target/resources.ap_;
4. writes com/android/tools/test_config.properties, by which Robolectric finds the manifest and
   the resource table.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'tma.udrive'
# Library R classes that the project keeps by hand (src/main/java/androidx/...): aapt writes none.
HAND_KEPT_R = {'androidx.lifecycle.runtime', 'androidx.lifecycle.viewmodel.savedstate'}


def left_out_patterns():
    patterns, inside = [], False
    for line in open(os.path.join(ROOT, 'README.md'), encoding='utf-8'):
        if line.startswith('## '):
            inside = line.strip() == '## Left out of the build'
        elif inside:
            m = re.match(r'- `([^`]+)`', line)
            if m:
                patterns.append(m.group(1))
    return patterns


def to_regex(pattern):
    out, i = '', 0
    while i < len(pattern):
        if pattern.startswith('**', i):
            out, i = out + '.*', i + 2
        elif pattern[i] == '*':
            out, i = out + '[^/]*', i + 1
        else:
            out, i = out + re.escape(pattern[i]), i + 1
    return re.compile(out + '$')


def copy_sources():
    regexes = [to_regex(p) for p in left_out_patterns()]
    dest = os.path.join(TARGET, 'src')
    shutil.rmtree(dest, ignore_errors=True)
    kept = 0
    for folder, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, SRC).replace(os.sep, '/')
            if any(r.match(rel) for r in regexes):
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(path, os.path.join(dest, rel))
            kept += 1
    print(f'prepare: {kept} source files in the build, {len(regexes)} left-out patterns')


def unpack_aars():
    for aar in glob.glob(os.path.join(TARGET, 'aar', '*.aar')):
        folder = aar[:-len('.aar')]
        if not os.path.isdir(folder) or os.path.getmtime(folder) < os.path.getmtime(aar):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)


def aar_dirs():
    return sorted(d for d in glob.glob(os.path.join(TARGET, 'aar', '*')) if os.path.isdir(d))


def unzip_classes():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    for d in aar_dirs():
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])


def aar_package(d):
    text = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', text).group(1)


def fix_for_aapt1(res):
    """aapt v1 rejects forms that newer AARs hold; rewrite them in the copies: ids declared as
    <id/>, formats on android: attributes, and ids that a layout names before it declares them."""
    for path in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        if '"@id/' in text:
            open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', fixed)
        fixed = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', fixed)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)


def link_resources():
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST,
            '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    if os.path.isdir(RES):
        args += ['-S', RES]
    if os.path.isdir(ASSETS):
        args += ['-A', ASSETS]
    packages = ['ic.android']
    for d in aar_dirs():
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            fix_for_aapt1(res)
            args += ['-S', res]
        package = aar_package(d)
        if package not in packages and package != APP_PACKAGE and package not in HAND_KEPT_R:
            packages.append(package)
    args += ['--extra-packages', ':'.join(packages)]
    result = subprocess.run(args, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('prepare: aapt failed')


def write_test_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n')
        f.write(f'android_merged_assets={ASSETS}\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    copy_sources()
    unpack_aars()
    unzip_classes()
    link_resources()
    write_test_config()
