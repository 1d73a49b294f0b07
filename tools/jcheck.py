#!/usr/bin/env python3
"""Compiles the whole tree (src/main/java, stubs/, R made afresh from src/main/res), the exclusion
list ignored, in a private temp folder, and prints javac's errors for the paths given.

    python3 tools/jcheck.py [--summary] [PATH_PREFIX ...]

PATH_PREFIX is relative to the repo (src/main/java/com/pw/sdk, stubs/...). With none, all errors.
--summary prints the error count per file instead. Needs `mvn -B generate-sources` run once
(target/aar-classes, target/aapt-args.txt). Safe to run several at once.
"""
import os, re, subprocess, sys, tempfile, glob, shutil, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
sys.path.insert(0, os.path.join(ROOT, "tools"))
import excludes  # noqa: E402


def main():
    args = [a for a in sys.argv[1:] if not a.startswith("--")]
    summary = "--summary" in sys.argv
    tmp = tempfile.mkdtemp(prefix="jcheck")
    try:
        gen = os.path.join(tmp, "r")
        os.makedirs(gen)
        cmd = open(os.path.join(ROOT, "target/aapt-args.txt")).read().split("\n")
        cmd = [c for c in cmd if c != ""]
        cmd[cmd.index("-J") + 1] = gen
        cmd[cmd.index("-F") + 1] = os.path.join(tmp, "res.ap_")
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            print("aapt failed:\n" + (r.stdout + r.stderr)[-5000:])
            sys.exit(1)
        files = [f for f in excludes.sources() if "/target/generated-sources/" not in f]
        for d, _, fs in os.walk(gen):
            files += [os.path.join(d, f) for f in fs if f.endswith(".java")]
        out = os.path.join(tmp, "classes")
        os.makedirs(out)
        rc, bad, log = excludes.javac(files, excludes.classpath(), out)
        prefixes = [os.path.join(ROOT, a) for a in args]
        counts = collections.Counter()
        blocks, cur, keep = [], [], False
        for line in log.splitlines():
            m = re.match(r"^(/.*?\.java):\d+: error:", line)
            if m:
                if cur and keep:
                    blocks.append("\n".join(cur))
                cur = [line]
                keep = not prefixes or any(m.group(1).startswith(p) for p in prefixes)
                if keep:
                    counts[os.path.relpath(m.group(1), ROOT)] += 1
            elif cur:
                cur.append(line)
        if cur and keep:
            blocks.append("\n".join(cur))
        if summary:
            for f, n in sorted(counts.items()):
                print("%5d %s" % (n, f))
        else:
            print("\n".join(b.replace(ROOT + "/", "") for b in blocks))
        print("== %d errors in %d files (of %d files with errors in the whole tree)"
              % (sum(counts.values()), len(counts), len(bad)))
    finally:
        shutil.rmtree(tmp, ignore_errors=True)


if __name__ == "__main__":
    main()
