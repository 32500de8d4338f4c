"""Rewrites the aars' unpacked res folders in place where Debian's aapt (v1) rejects aapt2-only forms.

Usage: aapt1-res.py EXTRA_RES_DIR RES_DIR...   (EXTRA_RES_DIR receives the attrs the rewrites need)
"""
import os, re, shutil, sys

extra, dirs = sys.argv[1], sys.argv[2:]
NEW_API = re.compile(r"-v(\d+)$")
macros = {}
for d in dirs:
    for sub in os.listdir(d):
        m = NEW_API.search(sub)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(d, sub))
            continue
        if sub.startswith("values"):
            for f in os.listdir(os.path.join(d, sub)):
                text = open(os.path.join(d, sub, f), encoding="utf-8").read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = value.strip()

for d in dirs:
    for sub in os.listdir(d):
        for f in os.listdir(os.path.join(d, sub)):
            path = os.path.join(d, sub, f)
            if not f.endswith(".xml"):
                continue
            text = orig = open(path, encoding="utf-8").read()
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            if sub.startswith("values"):
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r"<attr \1", text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
            else:
                text = text.replace('"@id/', '"@+id/')
            if text != orig:
                open(path, "w", encoding="utf-8").write(text)

os.makedirs(os.path.join(extra, "values"), exist_ok=True)
with open(os.path.join(extra, "values", "attrs.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
              '    <attr name="android_lStar" format="float"/>\n</resources>\n')
