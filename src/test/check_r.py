#!/usr/bin/env python3
# Run after ./build: checks R.java, and the manifest's icon, label and theme, against what aapt built.
import re, subprocess, sys


def constants(root):
    text = open(root + "/com/dorlalia/bunnydashbugs/daffyrun/R.java").read()
    return {f"{kind}.{name}": int(number, 0) for kind, body in re.findall(r"class (\w+) \{(.*?)\}", text, re.S)
            for name, number in re.findall(r"int (\w+) ?= ?(\w+);", body)}


ours, built = constants("src/main/java"), constants("target/gen")
checks = {key: ours.get(key) == built.get(key) for key in ours.keys() | built.keys()}
manifest = subprocess.check_output(["aapt", "dump", "xmltree", "target/app.ap_", "AndroidManifest.xml"], text=True)
for attribute, key in ("icon", "drawable.app_icon"), ("label", "string.app_name"), ("theme", "style.UnityThemeSelector"):
    checks["manifest " + attribute] = bool(re.search(rf"android:{attribute}\(\w+\)=@{ours[key]:#x}\n", manifest))
failed = sorted(key for key, ok in checks.items() if not ok)
for key in failed:
    print("FAIL", key)
print(f"{len(checks) - len(failed)} passed, {len(failed)} failed")
sys.exit(bool(failed))
