#!/usr/bin/env bash
# Development helper: recomputes the compiler's <excludes> in pom.xml (needs `mvn generate-sources` first).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
python3 scripts/find-excludes.py target/cp.txt > target/excludes.txt
python3 - <<'PY'
import re
ex = [l.strip() for l in open('target/excludes.txt') if l.strip()]
p = open('pom.xml').read()
body = ''.join(f'            <exclude>{e}</exclude>\n' for e in ex)
p = re.sub(r'(          <excludes>\n)(?:            <exclude>.*</exclude>\n)*', lambda m: m.group(1) + body, p)
open('pom.xml', 'w').write(p)
print(len(ex), 'excluded')
PY
