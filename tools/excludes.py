#!/usr/bin/env python3
"""Finds the files that compile with what is already in, and writes the rest to the pom's exclusion list.

Run after `mvn -B generate-sources` (which unpacks the AARs into target/classes and generates R).
It compiles src/main/java, stubs/ and the generated R with an empty -sourcepath, drops every file
javac reports an error in, and repeats until the rest compiles; then it rewrites the list between
the EXCLUDES markers in pom.xml. `--check` only reports what would change; `--why=PATH` prints
the errors of one left-out file against what compiles.
Files in PERMANENT stay out for good (twins of generated classes).
"""
import os, re, subprocess, sys, tempfile, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PERMANENT = [p for p in glob.glob(os.path.join(ROOT, "src/main/java/com/pw/app/ipcpro/R$*.java"))]
SOURCE_ROOTS = ["src/main/java", "stubs", "target/generated-sources/aapt"]


def classpath():
    entries = [os.path.join(ROOT, "target/aar-classes")]
    with open(os.path.join(ROOT, "target/compile-classpath.txt")) as f:
        entries += [e for e in f.read().strip().split(":") if e.endswith(".jar")]
    return ":".join(entries)


def sources():
    out = []
    for root in SOURCE_ROOTS:
        for d, _, files in os.walk(os.path.join(ROOT, root)):
            out += [os.path.join(d, f) for f in files if f.endswith(".java")]
    return sorted(set(out) - set(PERMANENT))


def javac(files, cp, outdir):
    with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as a:
        a.write("\n".join('"%s"' % f for f in files))
    lombok = glob.glob(os.path.expanduser("~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar"))
    cmd = ["javac", "--release", "17", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
           "-XDshould-stop.ifError=FLOW", "-implicit:none", "-sourcepath", os.path.join(ROOT, "tools/empty"),
           "-cp", cp, "-d", outdir, "-J-Xmx4g"]
    if lombok:
        cmd += ["-processorpath", lombok[0]]
    r = subprocess.run(cmd + ["@" + a.name], capture_output=True, text=True)
    os.unlink(a.name)
    bad = set()
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r"^(/.*?\.java):\d+: error:", line)
        if m:
            bad.add(os.path.abspath(m.group(1)))
    return r.returncode, bad, r.stdout + r.stderr


def main():
    check = "--check" in sys.argv
    cp = classpath()
    keep = sources()
    gone = set()
    outdir = tempfile.mkdtemp()
    for rnd in range(40):
        rc, bad, log = javac(keep, cp, outdir)
        bad &= set(keep)
        print("round %d: %d files, %d with errors" % (rnd, len(keep), len(bad)), file=sys.stderr)
        if not bad:
            if rc != 0:
                print(log[-3000:], file=sys.stderr)
                sys.exit("javac failed without a file to blame")
            break
        gone |= bad
        keep = [f for f in keep if f not in bad]
    why = [os.path.join(ROOT, a.split("=", 1)[1]) for a in sys.argv if a.startswith("--why=")]
    if why:
        rc, bad, log = javac(keep + why, cp, tempfile.mkdtemp())
        print("\n".join(l for l in log.splitlines() if any(w in l for w in why) or not l.startswith("/"))[:20000])
        return
    generated = os.path.join(ROOT, "target/generated-sources")
    rel = sorted(os.path.relpath(f, os.path.join(ROOT, f.split("/src/main/java/")[0] + "/src/main/java"))
                 if "/src/main/java/" in f else os.path.relpath(f, os.path.join(ROOT, "stubs"))
                 for f in gone if not f.startswith(generated))
    rel = sorted(set(rel) | {os.path.relpath(p, os.path.join(ROOT, "src/main/java")) for p in PERMANENT})
    print("compiling: %d, excluded: %d" % (len(keep), len(rel)), file=sys.stderr)
    pom = os.path.join(ROOT, "pom.xml")
    text = open(pom).read()
    block = "".join("            <exclude>%s</exclude>\n" % r for r in rel)
    new = re.sub(r"(<!-- EXCLUDES-BEGIN -->\n)(.*?)(\s*<!-- EXCLUDES-END -->)",
                 lambda m: m.group(1) + block + m.group(3).lstrip("\n").rjust(len(m.group(3).lstrip("\n"))),
                 text, flags=re.S)
    if check:
        old = set(re.findall(r"<exclude>(.*?)</exclude>", text))
        print("would leave the list:", len(old - set(rel)), "would join it:", len(set(rel) - old))
        for r in sorted(set(rel) - old):
            print("  + " + r)
    else:
        open(pom, "w").write(new)


if __name__ == "__main__":
    main()
