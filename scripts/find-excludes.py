#!/usr/bin/env python3
"""Development helper for the incremental build (shared/GUIDE.md): compiles src/main/java, stubs/
and the generated R with javac, drops every file that has an error, and repeats until the rest
compiles. Prints the Java files that stay out, one path a line relative to their source root.
Needs target/classes and target/generated-sources/r from `mvn generate-sources`."""
import os, re, subprocess, sys, tempfile
cp_file = sys.argv[1] if len(sys.argv) > 1 else '/tmp/cp.txt'
cp = ':'.join(p for p in open(cp_file).read().strip().split(':') if not p.endswith('.aar'))
cp = 'target/classes:' + cp
roots = ['src/main/java', 'stubs', 'target/generated-sources/r']
files = set()
for r in roots:
    for d, _, fs in os.walk(r):
        files.update(os.path.join(d, f) for f in fs if f.endswith('.java'))
out = tempfile.mkdtemp()
while True:
    args = tempfile.NamedTemporaryFile('w', delete=False, suffix='.txt')
    args.write('\n'.join(sorted(files))); args.close()
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-implicit:none',
                        '-d', out, '-cp', cp, '-sourcepath', out, '@' + args.name],
                       capture_output=True, text=True)
    bad = set(m for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    bad = {os.path.normpath(b) for b in bad} & files
    print(f'{len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if os.environ.get('VERBOSE') and len(bad) < 10: print('  ' + ' '.join(sorted(bad)), file=sys.stderr)
    if r.returncode == 0 or not bad:
        if r.returncode: print(r.stderr[-3000:], file=sys.stderr)
        break
    files -= bad
for r in roots[:2]:
    for d, _, fs in os.walk(r):
        for f in sorted(fs):
            p = os.path.join(d, f)
            if f.endswith('.java') and p not in files:
                print(os.path.relpath(p, r))
