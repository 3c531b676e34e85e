#!/usr/bin/env python3
"""Writes the pom's list of source files still left out of the build from a file of paths.

usage: build/set-excludes.py LIST   (one path a line, as src/main/java/a/b/C.java)
"""
import re
import sys

paths = sorted({l.strip() for l in open(sys.argv[1]) if l.strip()})
lines = ''.join('            <exclude>%s</exclude>\n' % p.replace('src/main/java/', '', 1) for p in paths)
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(paths), 'left out')
