"""Writes R.java for each library package: only the symbols the library's own R.txt names, with
the values aapt gave them in the app's merged R.txt (usage: lib-r.py merged/R.txt unpacked/ gen/)."""
import os
import re
import sys

merged_txt, unpacked, gen = sys.argv[1:4]


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


merged = read_symbols(merged_txt)
app_package = 'com.calvenex.pptreader'
for name in sorted(os.listdir(unpacked)):
    r_txt = os.path.join(unpacked, name, 'R.txt')
    manifest = os.path.join(unpacked, name, 'AndroidManifest.xml')
    if not (os.path.isfile(r_txt) and os.path.isfile(manifest)):
        continue
    match = re.search(r'package="([^"]+)"', open(manifest).read())
    if not match or match.group(1) == app_package:
        continue
    package = match.group(1)
    classes = {}
    for (kind, field) in read_symbols(r_txt):
        if (kind, field) in merged:
            classes.setdefault(kind, []).append((field,) + merged[(kind, field)])
    if not classes:
        continue
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as out:
        out.write('package %s;\n\npublic final class R {\n' % package)
        for kind in sorted(classes):
            out.write('  public static final class %s {\n' % kind)
            for field, java_type, value in sorted(classes[kind]):
                out.write('    public static final %s %s = %s%s;\n' % (
                    java_type, field, 'new int[]' if java_type == 'int[]' else '', value))
            out.write('  }\n')
        out.write('}\n')
