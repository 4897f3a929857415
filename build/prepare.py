#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied to target/aars (classes into target/classes,
test AARs into target/test-classes), adapts their res/ for Debian's aapt (v1), and links
src/main/res with them into target/resources.ap_, writing R for every package the code names."""
import glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
EXTRA_PACKAGES = ['com.zenvovia', 'com.zenvovia.view', 'com.telterel.activities', 'com.velvotra.director']


def unpack_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                z.extract(n, dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+)%</dimen>', r'<item type="fraction" name="\1">\2%</item>', text)
    # attributes the old framework lacks
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    return text


def fix_styleable_formats(text):
    # redeclared android: attributes may not carry a format in aapt v1
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    return re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)


def adapt_res(src, dest):
    macros, fractions = {}, set()
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2)
        fractions.update(re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', open(f, encoding='utf-8').read()))
    for root, _, files in os.walk(src):
        for fn in files:
            p = os.path.join(root, fn)
            out = os.path.join(dest, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not fn.endswith('.xml'):
                shutil.copy(p, out)
                continue
            text = open(p, encoding='utf-8').read()
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            for n in fractions:
                text = text.replace('@dimen/' + n + '<', '@fraction/' + n + '<').replace('@dimen/' + n + '"', '@fraction/' + n + '"')
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            if os.path.basename(root).startswith('values'):
                text = fix_styleable_formats(fix_values(text))
            else:
                text = text.replace('"@id/', '"@+id/')
                text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
            text = re.sub(r'@android:color/system_\w+', '#FF808080', text)
            text = re.sub(r'\?android:attr/(textAppearanceLabel\w*|dialogCornerRadius)\b', '@null', text)
            open(out, 'w', encoding='utf-8').write(text)


def write_excludes():
    # build/excluded.txt: one path a line, optionally followed by a tab and the reason it stays out
    lines = open(os.path.join(base, 'build', 'excluded.txt'), encoding='utf-8').read().splitlines()
    os.makedirs(target, exist_ok=True)
    with open(os.path.join(target, 'excluded-patterns.txt'), 'w', encoding='utf-8') as f:
        for line in lines:
            path = line.split('\t', 1)[0].strip()
            if path and not path.startswith('#'):
                f.write(path + '\n')


def main():
    write_excludes()
    aar_out = os.path.join(target, 'aar')
    res_dirs, packages = [], []
    stamp = os.path.join(aar_out, '.done')
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(aar_out, name)
        classes = os.path.join(target, 'test-classes' if name.startswith('test-') else 'classes')
        if not os.path.exists(stamp) or not os.path.isdir(dest):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
                if os.path.exists(jar):
                    unpack_classes(jar, classes)
            if os.path.isdir(os.path.join(dest, 'res')):
                adapt_res(os.path.join(dest, 'res'), os.path.join(dest, 'res-v1'))
        if name.startswith('test-'):
            continue
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(os.path.join(dest, 'res-v1')):
            res_dirs.append(os.path.join(dest, 'res-v1'))
    open(stamp, 'w').close()

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted(set(packages + EXTRA_PACKAGES) - {'you.drama.shorts'})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(extra), '-J', gen, '--output-text-symbols', target,
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    # android:lStar is stripped (the old framework lacks it); androidx.core still reads
    # R.styleable.ColorStateListItem_android_lStar, so it names the app's own lStar slot instead.
    for r in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = open(r, encoding='utf-8').read()
        if 'ColorStateListItem_android_lStar' not in text:
            text = re.sub(r'(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)',
                          r'\1\n        public static final int ColorStateListItem_android_lStar = \2;', text)
            open(r, 'w', encoding='utf-8').write(text)


main()
