#!/usr/bin/env python3
"""Compiles every Java file of src/main/java, the excluded ones too, and lists javac's errors by
file, without failing. Run it after `mvn compile` (which writes target/classpath.txt, R and the
bindings). Writes target/compile-all/errors.txt.

--update rewrites build/excluded.txt: the files with errors are left out and the rest compiled
again, until what is left compiles (a file that needs an excluded one is excluded in turn).
Kotlin files are checked by the Maven build itself, not here.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OUT = os.path.join(T, 'compile-all')
EXCLUDED = os.path.join(ROOT, 'build', 'excluded.txt')


def java_files(d):
    return sorted(os.path.join(p, f) for p, _, fs in os.walk(d) for f in fs if f.endswith('.java'))


def javac(files):
    cp = open(os.path.join(T, 'classpath.txt')).read().strip()
    cp = os.path.join(T, 'classes') + os.pathsep + cp
    extra = java_files(os.path.join(ROOT, 'stubs')) + java_files(os.path.join(T, 'generated-sources', 'r')) \
        + java_files(os.path.join(T, 'generated-sources', 'bindings'))
    os.makedirs(OUT, exist_ok=True)
    with tempfile.TemporaryDirectory() as classes:
        args = os.path.join(OUT, 'args.txt')
        with open(args, 'w') as f:
            f.write('\n'.join('"%s"' % p for p in files + extra))
        r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-proc:none',
                            '-sourcepath', '', '-implicit:none', '-d', classes, '-cp', cp, '@' + args],
                           capture_output=True, text=True)
    errors = {}
    for m in re.finditer(r'^(.*?\.java):(\d+): error: (.*)\n(?:(?:(?!.*\.java:\d+: error).*\n){0,3}?\s*symbol:\s*(.*))?', r.stdout + r.stderr, re.M):
        symbol = ' (%s)' % m.group(4).strip() if m.group(4) else ''
        errors.setdefault(os.path.relpath(m.group(1), SRC), []).append('%s: %s%s' % (m.group(2), m.group(3), symbol))
    return errors


def main():
    files = java_files(SRC)
    errors = javac(files)
    if '--update' in sys.argv:
        bad = set(errors)
        while True:
            rest = [f for f in files if os.path.relpath(f, SRC) not in bad]
            more = {k: v for k, v in javac(rest).items() if not k.startswith('..')}
            if not more:
                break
            bad |= set(more)
        kotlin = [l.strip() for l in open(EXCLUDED) if l.strip().endswith('.kt')] if os.path.exists(EXCLUDED) else []
        with open(EXCLUDED, 'w') as f:
            f.write('# Files of src/main/java that do not compile yet (build/compile_all.py --update writes the .java ones)\n')
            f.write('\n'.join(sorted(bad) + kotlin) + '\n')
    with open(os.path.join(OUT, 'errors.txt'), 'w') as f:
        for k in sorted(errors):
            f.write('%s (%d)\n' % (k, len(errors[k])))
            for e in errors[k]:
                f.write('    %s\n' % e)
    print('%d of %d Java files have errors; see %s' % (len(errors), len(files), os.path.join(OUT, 'errors.txt')))


if __name__ == '__main__':
    main()
