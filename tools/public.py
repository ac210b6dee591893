#!/usr/bin/env python3
"""Prints a public.xml that pins each resource of the merged res dirs to the value the first
commit's R.java / R$type.java files give it (0 means unpinned), and defines each pinned id.
Usage: public.py BASE -S dir [-S dir ...]"""
import os, re, sys
from xml.sax.saxutils import quoteattr

base, dirs = sys.argv[1], sys.argv[3::2]
given = {}  # (type, name) -> value
src = os.path.join(base, 'src/main/java')
for line in open(os.path.join(base, 'excluded-sources.txt')):
    path = line.split('#')[0].strip()
    if not re.search(r'(^|/)R(\$\w+)?\.java$', path):
        continue
    m = re.search(r'R\$(\w+)\.java$', path)
    kind = m.group(1) if m else None
    for row in open(os.path.join(src, path), encoding='utf-8'):
        c = re.search(r'class (\w+)\s*\{', row)
        if c and not m:
            kind = c.group(1)
        v = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', row)
        # aapt1 needs attr as the first type (0x7f01), where the given R has anim: anim stays unpinned
        if v and kind and kind not in ('styleable', 'anim'):
            value = int(v.group(2), 0)
            if value:
                given.setdefault((kind, v.group(1)), value)

VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
               'array': 'array', 'string-array': 'array', 'integer-array': 'array', 'plurals': 'plurals',
               'bool': 'bool', 'integer': 'integer', 'fraction': 'fraction', 'drawable': 'drawable'}
present = {}  # (type, R name) -> name in res
for d in dirs:
    for sub in os.listdir(d):
        kind = sub.split('-')[0]
        for f in os.listdir(os.path.join(d, sub)):
            text = open(os.path.join(d, sub, f), encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            if kind == 'values':
                for tag, attrs in re.findall(r'<([\w-]+)\b([^>]*)>', text):
                    n = re.search(r'\bname="([^"]+)"', attrs)
                    t = re.search(r'\btype="([^"]+)"', attrs)
                    if not n or tag in ('declare-styleable', 'resources', 'public'):
                        continue
                    kind2 = t.group(1) if tag == 'item' and t else VALUE_TYPES.get(tag)
                    kind2 = 'id' if tag in ('flag', 'enum') else kind2  # aapt makes an id of each
                    if kind2 and not n.group(1).startswith('android:'):
                        present[(kind2, n.group(1).replace('.', '_'))] = n.group(1)
            else:
                present[(kind, f.split('.')[0])] = f.split('.')[0]
            present.update((('id', i), i) for i in re.findall(r'"@\+id/(\w+)"', text))

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for (kind, name), value in sorted(given.items(), key=lambda kv: kv[1]):
    if (kind, name) in present:
        if kind == 'id':
            print(f'  <item type="id" name={quoteattr(name)}/>')
        print(f'  <public type="{kind}" name={quoteattr(present[(kind, name)])} id="0x{value:08x}"/>')
print('</resources>')
