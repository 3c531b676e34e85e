#!/usr/bin/env python3
"""Rewrites a copy of an AAR's res/ folder into a form that Debian's aapt (v1) accepts.

usage: fix_res.py RES_DIR            (rewrites the folder in place)
       fix_res.py --framework OUT_DIR FRAMEWORK_APK ANDROID_ALL_JAR RES_DIR...
                                     (writes an "android" package with the framework names newer
                                      than the framework-res.apk that aapt links against)
"""
import os
import re
import subprocess
import sys


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def xml_files(res):
    for folder in sorted(os.listdir(res)):
        full = os.path.join(res, folder)
        if os.path.isdir(full):
            for name in sorted(os.listdir(full)):
                if name.endswith('.xml'):
                    yield folder, os.path.join(full, name)


def fix_styleable_attrs(text):
    def fix_block(m):
        block = m.group(0)
        seen = set()

        def attr(am):
            whole, name = am.group(0), am.group(1)
            if name in seen:
                # drop the repeated declaration, with its children if it has any
                return ''
            seen.add(name)
            if name.startswith('android:'):
                whole = re.sub(r'\sformat="[^"]*"', '', whole)
            return whole
        return re.sub(r'<attr\s+[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', attr, block, flags=re.S)
    return re.sub(r'<declare-styleable\b[^>]*?(?<!/)>.*?</declare-styleable>', fix_block, text, flags=re.S)


def inline_aapt_attrs(folder, path, text):
    ftype = folder.split('-')[0]
    base = os.path.splitext(os.path.basename(path))[0]
    counter = [0]
    pattern = re.compile(r'<aapt:attr\s+name="([^"]+)"\s*>((?:(?!<aapt:attr).)*?)</aapt:attr>', re.S)
    while True:
        m = pattern.search(text)
        if not m:
            break
        attr, child = m.group(1), m.group(2).strip()
        name = '%s__inline%d' % (base, counter[0])
        counter[0] += 1
        ns = ' xmlns:android="http://schemas.android.com/apk/res/android"'
        if 'xmlns:aapt' in child or 'aapt:attr' in child:
            ns += ' xmlns:aapt="http://schemas.android.com/aapt"'
        child = re.sub(r'^(<[\w.:-]+)', lambda mm: mm.group(1) + ns, child, count=1)
        write(os.path.join(os.path.dirname(path), name + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n' + child + '\n')
        # set the attribute on the enclosing element: find the start tag that opens before the match
        start = text.rfind('<', 0, m.start())
        while text[start + 1] in '/!?' or text.startswith('<aapt:attr', start):
            start = text.rfind('<', 0, start)
        tag_end = text.index('>', start)
        head = text[start:tag_end]
        self_close = head.endswith('/')
        if self_close:
            head = head[:-1]
        new_head = head + ' %s="@%s/%s"' % (attr, ftype, name) + ('/' if self_close else '')
        text = text[:start] + new_head + text[tag_end:m.start()] + text[m.end():]
    return text


def fix_res(res):
    macros = {}
    for folder, path in xml_files(res):
        if folder.startswith('values'):
            text = read(path)
            for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
                macros[m.group(1)] = m.group(2).strip()
    for folder, path in xml_files(res):
        text = read(path)
        orig = text
        if folder.startswith('values'):
            text = re.sub(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
            text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([-\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = fix_styleable_attrs(text)
        if macros and '@macro/' in text:
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if folder.startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        if '<aapt:attr' in text:
            text = inline_aapt_attrs(folder, path, text)
        if text != orig:
            write(path, text)


def framework(out, framework_apk, android_all, res_dirs):
    used = {}
    for res in res_dirs:
        for folder, path in xml_files(res):
            text = read(path)
            for t, n in re.findall(r'@android:(\w+)/([\w.]+)', text):
                used.setdefault(t, set()).add(n)
            for n in re.findall(r'\?android:(?:attr/)?([\w.]+)', text):
                used.setdefault('attr', set()).add(n)
            for n in re.findall(r'\bandroid:([\w]+)\s*=', text):
                used.setdefault('attr', set()).add(n)
            for n in re.findall(r'name="android:([\w]+)"', text):
                used.setdefault('attr', set()).add(n)
    dump = subprocess.run(['aapt', 'dump', 'resources', framework_apk], capture_output=True, text=True).stdout
    have = set(re.findall(r'android:(\w+/[\w.]+):', dump))
    public, values = [], []
    for t in sorted(used):
        missing = sorted(n for n in used[t] if '%s/%s' % (t, n) not in have and t != 'id')
        if not missing:
            continue
        consts = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$' + t],
                                capture_output=True, text=True).stdout
        ids = dict(re.findall(r'static final int (\w+) = (-?\d+);', consts))
        for n in missing:
            key = n.replace('.', '_')
            if key not in ids:
                continue
            rid = '0x%08x' % (int(ids[key]) & 0xffffffff)
            if t == 'attr':
                values.append('<attr name="%s" format="float|integer|reference|color|dimension|boolean|string"/>' % n)
            elif t == 'color':
                values.append('<color name="%s">#ff000000</color>' % n)
            elif t == 'dimen':
                values.append('<dimen name="%s">0dp</dimen>' % n)
            elif t == 'string':
                values.append('<string name="%s">%s</string>' % (n, n))
            elif t == 'style':
                values.append('<style name="%s"/>' % n)
            elif t == 'bool':
                values.append('<bool name="%s">false</bool>' % n)
            elif t == 'integer':
                values.append('<integer name="%s">0</integer>' % n)
            else:
                continue
            public.append('<public type="%s" name="%s" id="%s"/>' % (t, n, rid))
    os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
    write(os.path.join(out, 'res', 'values', 'public.xml'),
          '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(values + public) + '\n</resources>\n')
    write(os.path.join(out, 'AndroidManifest.xml'),
          '<?xml version="1.0" encoding="utf-8"?>\n<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')


if __name__ == '__main__':
    if sys.argv[1] == '--framework':
        framework(sys.argv[2], sys.argv[3], sys.argv[4], sys.argv[5:])
    else:
        fix_res(sys.argv[1])
