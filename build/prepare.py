#!/usr/bin/env python3
"""Build step that Maven runs before compiling (generate-sources).

- unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
  target/classes (test-only ones to target/test-classes), their res/ is rewritten for aapt;
- links the resources with aapt: R for com.dradadex.jzrjk and every library package, and the
  resource APK that Robolectric loads (named in com/android/tools/test_config.properties);
- generates a view binding class for each layout that has none in the sources;
- copies src/main/java less the files on the exclusion list to target/filtered-src.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
PACKAGE = 'com.dradadex.jzrjk'
BINDING_PACKAGE = 'com.dradadex.xk.databinding'


def excluded(path):
    if not os.path.exists(path):
        return set()
    with open(path) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith('#')}


def unpack(aar, dest):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(T, 'aars', name)
    stamp = os.path.join(d, '.unpacked-' + os.path.basename(dest))
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return d
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    jars = [os.path.join(d, 'classes.jar')]
    if os.path.isdir(os.path.join(d, 'libs')):
        jars += [os.path.join(d, 'libs', j) for j in os.listdir(os.path.join(d, 'libs')) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')])
    if os.path.isdir(os.path.join(d, 'res')):
        fix_res(os.path.join(d, 'res'), os.path.join(d, 'res-fixed'))
    open(stamp, 'w').close()
    return d


def fix_res(src, dst):
    """Rewrites what Debian's aapt rejects in newer AAR resources."""
    macros = {}
    for dirpath, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros['@macro/' + m.group(1)] = m.group(2)
                for m in re.finditer(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', text):
                    macros['@dimen/' + m.group(1)] = m.group(2)
    for dirpath, _, files in os.walk(src):
        out = os.path.join(dst, os.path.relpath(dirpath, src))
        os.makedirs(out, exist_ok=True)
        for f in files:
            p = os.path.join(dirpath, f)
            if not f.endswith('.xml'):
                shutil.copy(p, out)
                continue
            s = open(p, encoding='utf-8').read()
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'\s*<dimen name="[^"]+">[\d.]+%</dimen>', '', s)
            s = re.sub(r'@(macro|dimen)/[\w.]+', lambda m: macros.get(m.group(0), m.group(0)), s)
            s = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', s)
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
            if os.path.basename(dirpath).startswith('layout'):
                s = s.replace('"@id/', '"@+id/')
            open(os.path.join(out, f), 'w', encoding='utf-8').write(s)


def package_of(aar_dir):
    m = os.path.join(aar_dir, 'AndroidManifest.xml')
    if os.path.exists(m):
        r = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
        if r:
            return r.group(1)
    return None


def framework_apk():
    """An APK holding API 34's framework resources, for aapt's -I."""
    apk = os.path.join(T, 'framework', 'framework-res-34.apk')
    jar = os.path.join(T, 'framework', 'android-all-14.jar')
    if not os.path.exists(apk):
        with zipfile.ZipFile(jar) as z, zipfile.ZipFile(apk, 'w') as out:
            for n in ('AndroidManifest.xml', 'resources.arsc'):
                out.writestr(z.getinfo(n), z.read(n), compress_type=zipfile.ZIP_STORED)
    return apk


def aapt(res_dirs, packages):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', framework_apk(), '-J', gen,
           '-F', os.path.join(T, 'resources.apk')]
    for d in [RES] + res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    extra = sorted(p for p in packages if p and p != PACKAGE)
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)


# ---- view bindings ----
WIDGETS = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'WebView': 'android.webkit.WebView',
           'SurfaceView': 'android.view.SurfaceView', 'TextureView': 'android.view.TextureView'}


def view_class(tag, attrs):
    if tag == 'view':
        tag = attrs.get('class', 'View')
    if '.' in tag:
        return tag
    return WIDGETS.get(tag, 'android.widget.' + tag)


def camel(name):
    parts = name.split('_')
    return parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def binding_name(layout):
    return ''.join(p[:1].upper() + p[1:] for p in layout.split('_')) + 'Binding'


def parse_layout(path):
    import xml.etree.ElementTree as ET
    A = '{http://schemas.android.com/apk/res/android}'
    root = ET.parse(path).getroot()
    views = []

    def walk(e, is_root):
        attrs = {k.replace(A, ''): v for k, v in e.attrib.items()}
        vid = attrs.get('id', '')
        if vid.startswith('@+id/') or vid.startswith('@id/'):
            name = vid.split('/', 1)[1]
            if e.tag == 'include':
                layout = attrs.get('layout', '').split('/')[-1]
                views.append((name, BINDING_PACKAGE + '.' + binding_name(layout), True, is_root))
            elif e.tag not in ('fragment', 'requestFocus', 'merge'):
                views.append((name, view_class(e.tag, attrs), False, is_root))
        if e.tag != 'include':
            for c in e:
                walk(c, False)

    walk(root, True)
    rattrs = {k.replace(A, ''): v for k, v in root.attrib.items()}
    return view_class(root.tag, rattrs), views


def write_binding(layout, path, out_dir):
    cls = binding_name(layout)
    root_type, views = parse_layout(path)
    seen, fields = set(), []
    for v in views:
        if v[0] not in seen:
            seen.add(v[0])
            fields.append(v)
    L = ['// Generated by build/prepare.py from res/layout/%s.xml, as Android\'s view binding does.' % layout,
         'package %s;' % BINDING_PACKAGE, '',
         'import android.view.LayoutInflater;', 'import android.view.View;', 'import android.view.ViewGroup;',
         'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;',
         'import androidx.viewbinding.ViewBinding;', 'import androidx.viewbinding.ViewBindings;',
         'import %s.R;' % PACKAGE, '',
         'public final class %s implements ViewBinding {' % cls,
         '  @NonNull', '  private final %s rootView;' % root_type]
    for name, typ, _, _ in fields:
        L += ['', '  @NonNull', '  public final %s %s;' % (typ, camel(name))]
    params = ', '.join(['@NonNull %s rootView' % root_type] + ['@NonNull %s %s' % (t, camel(n)) for n, t, _, _ in fields])
    L += ['', '  private %s(%s) {' % (cls, params), '    this.rootView = rootView;']
    L += ['    this.%s = %s;' % (camel(n), camel(n)) for n, _, _, _ in fields]
    L += ['  }', '', '  @Override', '  @NonNull', '  public %s getRoot() {' % root_type, '    return rootView;', '  }', '',
          '  @NonNull', '  public static %s inflate(@NonNull LayoutInflater inflater) {' % cls,
          '    return inflate(inflater, null, false);', '  }', '',
          '  @NonNull',
          '  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {' % cls,
          '    View root = inflater.inflate(R.layout.%s, parent, false);' % layout,
          '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
          '  @NonNull', '  public static %s bind(@NonNull View rootView) {' % cls,
          '    int id;', '    missingId: {']
    for name, typ, include, is_root in fields:
        v = camel(name)
        L.append('      id = R.id.%s;' % name)
        if is_root:
            L.append('      %s %s = (%s) rootView;' % (typ, v, typ))
            continue
        if include:
            L += ['      View %sView = ViewBindings.findChildViewById(rootView, id);' % v,
                  '      if (%sView == null) {' % v, '        break missingId;', '      }',
                  '      %s %s = %s.bind(%sView);' % (typ, v, typ, v)]
        else:
            L += ['      %s %s = ViewBindings.findChildViewById(rootView, id);' % (typ, v),
                  '      if (%s == null) {' % v, '        break missingId;', '      }']
    args = ', '.join(['(%s) rootView' % root_type] + [camel(n) for n, _, _, _ in fields])
    L += ['      return new %s(%s);' % (cls, args), '    }',
          '    String missingId = rootView.getResources().getResourceName(id);',
          '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));', '  }', '}', '']
    d = os.path.join(out_dir, *BINDING_PACKAGE.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, cls + '.java'), 'w', encoding='utf-8').write('\n'.join(L))


def bindings():
    out = os.path.join(T, 'generated-sources', 'bindings')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    given = os.path.join(SRC, *BINDING_PACKAGE.split('.'))
    done = set()
    if not os.path.isdir(RES):
        return
    for d in sorted(os.listdir(RES)):
        if not d.startswith('layout'):
            continue
        for f in sorted(os.listdir(os.path.join(RES, d))):
            layout = f[:-4]
            if f.endswith('.xml') and layout not in done and not os.path.exists(os.path.join(given, binding_name(layout) + '.java')):
                done.add(layout)
                write_binding(layout, os.path.join(RES, d, f), out)


def filter_sources(skip):
    out = os.path.join(T, 'filtered-src')
    keep = set()
    for dirpath, _, files in os.walk(SRC):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), SRC)
            if rel not in skip and 'src/main/java/' + rel not in skip:
                keep.add(rel)
    for dirpath, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), out)
            if rel not in keep:
                os.remove(os.path.join(dirpath, f))
    for rel in keep:
        s, d = os.path.join(SRC, rel), os.path.join(out, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)


def main():
    skip = excluded(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'build', 'excluded.txt'))
    aar_dir = os.path.join(T, 'aar')
    main_aars = set(os.listdir(os.path.join(aar_dir, 'main')))
    res_dirs, packages = [], set()
    for f in sorted(os.listdir(os.path.join(aar_dir, 'all'))):
        if not f.endswith('.aar'):
            continue
        test_only = f not in main_aars
        d = unpack(os.path.join(aar_dir, 'all', f), os.path.join(T, 'test-classes' if test_only else 'classes'))
        if not test_only:
            packages.add(package_of(d))
            if os.path.isdir(os.path.join(d, 'res-fixed')):
                res_dirs.append(os.path.join(d, 'res-fixed'))
    aapt(res_dirs, packages)
    bindings()
    filter_sources(skip)
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, os.path.join(T, 'resources.apk'), PACKAGE))


if __name__ == '__main__':
    main()
