#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
classes on the class path, compiles the resources with Debian's aapt into R classes and the
resource package, and writes the test config that Robolectric reads."""
import glob, os, re, subprocess, sys, zipfile

target = sys.argv[1]
base = os.path.dirname(target)
APP = 'com.example.watermark'
TEST_ONLY = ('monitor-', 'espresso-')  # Robolectric's own AARs: classes for the tests only
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
unpacked = os.path.join(target, 'aars-unpacked')
gen = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
assets = os.path.join(base, 'src', 'main', 'assets')


def fix_values(path):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    new = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r'\1', new)
    new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', new)
    def dedupe(m):
        seen = set()
        def once(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr\s+name="([^"]+)"[^>]*/>', once, m.group(0))
    new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, new, flags=re.S)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


libs = []  # (package, res dir)
for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    stamp = os.path.join(out, '.done')
    if not os.path.exists(stamp):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for values in glob.glob(os.path.join(out, 'res', 'values*', '*.xml')):
            fix_values(values)
        dest = test_classes if name.startswith(TEST_ONLY) else classes
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')])
        open(stamp, 'w').close()
    with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    res = os.path.join(out, 'res')
    if not name.startswith(TEST_ONLY):
        libs.append((package, res if os.path.isdir(res) else None))


def newest(*roots):
    times = [0.0]
    for root in roots:
        if os.path.isfile(root):
            times.append(os.path.getmtime(root))
        for d, _, files in os.walk(root):
            times += [os.path.getmtime(os.path.join(d, n)) for n in files] + [os.path.getmtime(d)]
    return max(times)


if os.path.exists(apk) and os.path.getmtime(apk) >= newest(app_res, assets, manifest, __file__):
    sys.exit(0)

res_dirs = [app_res] + [r for _, r in libs if r]
# aapt1 does not accept forward references to ids in layouts: declare every referenced id first.
ids = set()
for r in res_dirs:
    for xml in glob.glob(os.path.join(r, '*', '*.xml')):
        with open(xml, encoding='utf-8') as f:
            ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', f.read()))
ids_dir = os.path.join(target, 'res-ids')
os.makedirs(os.path.join(ids_dir, 'values'), exist_ok=True)
with open(os.path.join(ids_dir, 'values', 'ids.xml'), 'w') as f:
    f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))

os.makedirs(gen, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
       '-J', gen, '-F', apk, '-S', app_res, '-S', ids_dir]
for r in res_dirs[1:]:
    cmd += ['-S', r]
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)

# One small R per library package, its nested classes extending the app's.
r_java = os.path.join(gen, *APP.split('.'), 'R.java')
with open(r_java) as f:
    text = f.read().replace('public static final class', 'public static class')
with open(r_java, 'w') as f:
    f.write(text)
kinds = re.findall(r'public static class (\w+)', text)
for package in sorted({p for p, _ in libs} - {APP}):
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\npublic final class R {\n%s}\n' % (package, ''.join(
            '  public static final class %s extends %s.R.%s {}\n' % (k, APP, k) for k in kinds)))

os.makedirs(os.path.join(test_classes, 'com', 'android', 'tools'), exist_ok=True)
with open(os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
            % (manifest, apk, APP))
